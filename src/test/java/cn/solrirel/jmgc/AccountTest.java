/*
 * Drives the account screens under Robolectric against a backend that is started once for the
 * class. Each test types into fields and clicks views, then uses waitFor until the server's answer
 * shows up as a toast or as a finishing activity. It checks the outcome through AccountManager's
 * stored member, or by signing in again through the server API. An activity started for a result
 * is built from the captured intent, and its result code is passed back to the starter by hand.
 * The static helpers here are also imported by MineTest.
 */
package cn.solrirel.jmgc;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import cn.solrirel.jmgc.model.AuthInfo;
import cn.solrirel.jmgc.model.Member;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Backend;

import static cn.solrirel.jmgc.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in, sign up, a reset and a changed password, sign out and the protocol pages, through the
 * screens against the backend stand-in. Members made here get phones of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every caller of newPhone, so each sign-up in a run gets a number no earlier call
     * has used.
     */
    private static long nextPhone = 13900000000L;
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.backend();
    }

    static String newPhone() {
        // Post-increment gives the current number and then advances it: the first call gives
        // "13900000000" and the next "13900000001".
        return String.valueOf(nextPhone++);
    }

    /**
     * Signs a new member up through the app's server API, with the code the backend issued.
     */
    static Member signUp(Backend backend, String phone, String password) {
        // The code must be requested first so the backend has one to report through
        // issuedAuthCode; toBlocking().first() waits for the reply.
        JmgcApplication.getServerAPI().authCode(phone).toBlocking().first();
        AuthInfo info = new AuthInfo();
        info.setPhone(phone);
        info.setPassword(password);
        info.setAuthCode(backend.issuedAuthCode(phone));
        // Gives the member from the registration result, which a caller can store to sign that
        // member in.
        return JmgcApplication.getServerAPI().register(info).toBlocking().first().getResult().getMember();
    }

    static boolean canSignIn(String phone, String password) {
        AuthInfo info = new AuthInfo();
        info.setPhone(phone);
        info.setPassword(password);
        // Goes straight to the server API, so it checks what the server accepts without opening
        // any screen.
        return JmgcApplication.getServerAPI().login(info).toBlocking().first().isSuccess();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Holds a finger on the view for the long-press time and lifts it.
     */
    static void longPress(View view) {
        // Both events share this down time so they form one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The looper runs past the long-press timeout while the finger is down, so the long-click
        // fires before the up event.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AccountManager accounts() {
        return AccountManager.getInstance();
    }

    @Test
    public void signInChecksItsFieldsAndShowsTheServersRefusal() {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        activity.findViewById(R.id.sign_in).performClick();
        // With both fields empty, the phone is checked before the password.
        assertEquals(activity.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phone_number, "13800000002");
        activity.findViewById(R.id.sign_in).performClick();
        assertEquals(activity.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.password, "wrong");
        activity.findViewById(R.id.sign_in).performClick();
        // The server's refusal is shown as a toast, and no member is stored.
        waitForToast("密码错误");
        assertFalse(accounts().isUserLogin());

        type(activity, R.id.password, "buyer123");
        activity.findViewById(R.id.sign_in).performClick();
        // A right password finishes the activity once the reply arrives, and only then is the
        // member id read.
        waitFor(activity::isFinishing);
        // The stored member is the one the backend holds for this phone, with id 2.
        assertEquals(2, accounts().getCurrentMemberId());
    }

    @Test
    public void aNewPhoneSignsUpWithItsCodeAndIsSignedIn() {
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        signIn.findViewById(R.id.sign_up).performClick();
        // Sign-up is opened for a result, and this captured intent is used to build it and later
        // to return its result.
        ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, started.intent).setup().get();
        activity.findViewById(R.id.protocol).performClick();
        assertEquals(RegistrationProtocolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        String phone = newPhone();
        type(activity, R.id.phone_number, phone);
        activity.findViewById(R.id.get_auth_code).performClick();
        waitForToast(activity.getString(R.string.auth_code_sent));
        String code = backend.issuedAuthCode(phone);
        // This picks a code that differs from the issued one: 1111 when the issued code is 0000,
        // otherwise 0000.
        type(activity, R.id.auth_code, code.equals("0000") ? "1111" : "0000");
        type(activity, R.id.password, "secret1");
        activity.findViewById(R.id.submit).performClick();
        waitForToast("验证码错误");
        assertFalse(accounts().isUserLogin());

        type(activity, R.id.auth_code, code);
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(phone, accounts().getCurrentMember().getPhone());
        // The result is passed back by hand, and sign-in finishes on receiving it.
        shadowOf(signIn).receiveResult(started.intent, shadowOf(activity).getResultCode(), null);
        assertTrue(signIn.isFinishing());
        // The password chosen at sign-up is accepted by the server afterwards.
        assertTrue(canSignIn(phone, "secret1"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSent() {
        String phone = newPhone();
        signUp(backend, phone, "old-pass");
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        signIn.findViewById(R.id.forget_password).performClick();
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        // When opened from forget password, the sign-up screen hides the protocol link.
        assertEquals(View.GONE, activity.findViewById(R.id.protocol).getVisibility());

        type(activity, R.id.phone_number, phone);
        activity.findViewById(R.id.get_auth_code).performClick();
        waitForToast(activity.getString(R.string.auth_code_sent));
        type(activity, R.id.auth_code, backend.issuedAuthCode(phone));
        type(activity, R.id.password, "new-pass");
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);
        assertTrue(canSignIn(phone, "new-pass"));
        // The reset replaces the old password, so the old one is refused.
        assertFalse(canSignIn(phone, "old-pass"));
    }

    @Test
    public void aChangedPasswordSignsTheMemberOut() {
        String phone = newPhone();
        // Storing the member in the preference signs them in for the screens without using the
        // sign-in screen.
        accounts().getMemberPref().set(signUp(backend, phone, "old-pass"));
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.modify_pwd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, started.intent).setup().get();

        type(activity, R.id.old_password, "not-it");
        type(activity, R.id.new_password, "new-pass");
        activity.findViewById(R.id.submit).performClick();
        waitForToast("原密码错误");
        type(activity, R.id.old_password, "old-pass");
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);
        // Setting finishes only after it receives the change screen's result.
        shadowOf(setting).receiveResult(started.intent, shadowOf(activity).getResultCode(), null);
        assertTrue(setting.isFinishing());
        // After the password change the stored member is cleared, so the member has to sign in
        // again.
        assertNull(accounts().getCurrentMember());
        assertTrue(canSignIn(phone, "new-pass"));
    }

    @Test
    public void signingOutForgetsTheMember() {
        accounts().getMemberPref().set(signUp(backend, newPhone(), "secret1"));
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.sign_out).performClick();
        // Signing out finishes the settings screen at once, with no wait for the server.
        assertTrue(activity.isFinishing());
        assertFalse(accounts().isUserLogin());
    }

    @Test
    public void theProtocolPagesShowTheServersTitles() {
        Activity registration = Robolectric.setupActivity(RegistrationProtocolActivity.class);
        Activity authentication = Robolectric.setupActivity(AuthenticationProtocolActivity.class);
        // Both titles arrive from the server asynchronously, so the wait checks them together.
        waitFor(() -> "注册协议".equals(((TextView) registration.findViewById(R.id.toolbar_title)).getText().toString())
                && "认证协议".equals(((TextView) authentication.findViewById(R.id.toolbar_title)).getText().toString()));
    }
}
