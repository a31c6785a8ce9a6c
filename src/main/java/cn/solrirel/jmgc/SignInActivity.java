/*
 * Signs a member in with phone number and password. A click on sign-in checks that both trimmed
 * fields are non-empty, stores the phone under "phone" in shared preferences and asks the
 * presenter to sign in. The ActionProcessButton shows progress: 50 while waiting, 100 on success
 * and 0 on any failure. onSignIn and onError take the outcome, and a success that includes a
 * member stores it as the current member and closes the screen. Sign-up and forgotten password
 * both open SignUpActivity; only sign-up is started for a result.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.test.espresso.IdlingResource;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.solrirel.jmgc.model.response.AuthRes;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.SignInPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.EspressoIdlingResource;
import cn.solrirel.jmgc.util.SharedPreferencesUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import com.dd.processbutton.iml.ActionProcessButton;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(SignInPresenter.class)
public class SignInActivity extends NucleusAppCompatActivity<SignInPresenter> implements View.OnClickListener {

    /**
     * Request code for sign-up, checked in onActivityResult.
     */
    private static final int REQUEST_SIGN_UP = 1;

    private ActionProcessButton aPbSignIn;

    private EditText etPassword;
    private EditText etPhoneNumber;

    private void initView() {
        etPhoneNumber = (EditText) findViewById(R.id.phone_number);
        etPassword = (EditText) findViewById(R.id.password);
        aPbSignIn = (ActionProcessButton) findViewById(R.id.sign_in);
        aPbSignIn.setOnClickListener(this);
        findViewById(R.id.sign_up).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
    }

    /**
     * Exposes the shared Espresso idling resource so UI tests can wait for pending work.
     */
    @VisibleForTesting public IdlingResource getCountingIdlingResource() {
        return EspressoIdlingResource.getIdlingResource();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful sign-up closes this screen too; any other result leaves it open.
        if (requestCode == REQUEST_SIGN_UP && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in) {
            String phoneNumber = etPhoneNumber.getText().toString().trim();
            // The password is trimmed as well, so leading and trailing spaces never reach the
            // server.
            String password = etPassword.getText().toString().trim();
            // The phone is checked first, so at most one prompt is shown per tap.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.show(this, R.string.input_phone_number);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show(this, R.string.input_password);
                return;
            }
            // 50 marks the button as waiting for the server.
            aPbSignIn.setProgress(50);
            // The phone is stored before the request, so it is kept even if sign-in fails;
            // SettingActivity reads this value as the default contact.
            SharedPreferencesUtils.save(this, "phone", phoneNumber);
            getPresenter().signIn(phoneNumber, password);
        } else if (v.getId() == R.id.sign_up) {
            startActivityForResult(new Intent(this, SignUpActivity.class), REQUEST_SIGN_UP);
        } else if (v.getId() == R.id.forget_password) {
            Intent intent = new Intent(this, SignUpActivity.class);
            // Same screen with a flag, started without a result, so this screen stays open
            // afterwards.
            intent.putExtra("intent_find_password", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ActivityUtils.initToolbar(this, null, R.string.sign_in, true);
        initView();
    }

    public void onError(Throwable throwable) {
        // The button is reset before the presenter handles the error.
        aPbSignIn.setProgress(0);
        getPresenter().onError(throwable, true);
    }

    public void onSignIn(BaseServerRes<AuthRes> baseServerRes) {
        if (baseServerRes.isSuccess()) {
            // A success response without a result or member still counts as a failed sign-in.
            if (baseServerRes.getResult() == null || baseServerRes.getResult().getMember() == null) {
                aPbSignIn.setProgress(0);
                ToastUtils.show(this, R.string.sign_in_fail);
            } else {
                aPbSignIn.setProgress(100);
                ToastUtils.show(this, R.string.sign_in_success);
                // The returned member is stored as the current member before the screen closes.
                AccountManager.getInstance().getMemberPref().set(baseServerRes.getResult().getMember());
                this.finish();
            }
        } else {
            // A failed response resets the button and toasts the server's error message.
            aPbSignIn.setProgress(0);
            baseServerRes.toastTipErrorMsg();
        }
    }

    /**
     * The toolbar's up arrow acts like back.
     */
    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
