/*
 * Drives three server calls for the sign-up screen: requesting a verification code, registering
 * and resetting a password. Each public method stores its arguments in a field and starts a
 * request ID. For each ID, onCreate registers a factory that reads that field, calls the server on
 * an IO thread and passes the reply to the matching activity callback on the main thread. Errors
 * from all three go to the presenter's own onError, not the activity's.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SignUpActivity;
import cn.solrirel.jmgc.model.AuthInfo;
import cn.solrirel.jmgc.model.request.FindPwdReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpPresenter extends RxJmgcPresenter<SignUpActivity> {

    /**
     * The three IDs must stay distinct, because each one keys a separate registered request in
     * this presenter.
     */
    private static final int REQUEST_AUTH_CODE = 1;
    private static final int REQUEST_SIGN_UP = 2;
    private static final int REQUEST_RESET_PWD = 3;

    /**
     * Only the auth-code factory reads this field; signUp and resetPassword put their own phone
     * argument into their request objects.
     */
    private String phone;
    private AuthInfo signUpParam = new AuthInfo();
    private FindPwdReq resetPwdParam = new FindPwdReq();

    public void getAuthCode(String phone) {
        this.phone = phone;

        start(REQUEST_AUTH_CODE);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // phone is read when the factory runs, not when it is registered, so getAuthCode sets it
        // before calling start.
        restartableFirst(REQUEST_AUTH_CODE, () -> JmgcApplication.getServerAPI().authCode(phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (signUpActivity, baseServerRes) -> signUpActivity.onAuthCode(baseServerRes)
                , (signUpActivity, ex) -> onError(ex));

        restartableFirst(REQUEST_SIGN_UP, () -> JmgcApplication.getServerAPI().register(signUpParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (signUpActivity, baseServerRes) -> signUpActivity.onRegister(baseServerRes)
                , (signUpActivity, ex) -> onError(ex));

        restartableFirst(REQUEST_RESET_PWD, () -> JmgcApplication.getServerAPI().resetPassword(resetPwdParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (signUpActivity, baseServerRes) -> signUpActivity.onResetPassword(baseServerRes)
                , (signUpActivity, ex) -> onError(ex));
    }

    /**
     * Fills the reused resetPwdParam in place; the REQUEST_RESET_PWD factory sends whatever the
     * object holds when started.
     */
    public void resetPassword(String phone, String pwd, String authCode) {
        resetPwdParam.setPhone(phone);
        resetPwdParam.setNewPassword(pwd);
        resetPwdParam.setAuthCode(authCode);

        start(REQUEST_RESET_PWD);
    }

    /**
     * Fills the reused signUpParam in place before starting REQUEST_SIGN_UP, whose factory sends
     * it to the register endpoint.
     */
    public void signUp(String phone, String pwd, String authCode) {
        signUpParam.setPhone(phone);
        signUpParam.setPassword(pwd);
        signUpParam.setAuthCode(authCode);

        start(REQUEST_SIGN_UP);
    }
}
