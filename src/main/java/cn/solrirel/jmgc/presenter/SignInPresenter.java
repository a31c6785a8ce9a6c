/*
 * Collects a phone number, password and the push-service UDID into one reused AuthInfo, then
 * starts request 1. That request's factory is registered in onCreate. It sends the object to the
 * login endpoint on an IO thread and hands the reply or error to the sign-in activity on the main
 * thread.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SignInActivity;
import cn.solrirel.jmgc.model.AuthInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInPresenter extends RxJmgcPresenter<SignInActivity> {

    private static final int REQUEST_SIGN_IN = 1;

    private AuthInfo signInParam = new AuthInfo();

    public void signIn(String phone, String password) {
        signInParam.setPhone(phone);
        signInParam.setPassword(password);

        // The UDID is read again on every sign-in, so each request carries the device's current
        // value.
        signInParam.setRegistrationId(JPushInterface.getUdid(JmgcApplication.getInstance()));

        start(REQUEST_SIGN_IN);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The lambda reads signInParam only when the request starts, so the fields set by signIn
        // are what gets sent.
        restartableFirst(REQUEST_SIGN_IN, () -> JmgcApplication.getServerAPI().login(signInParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (signInActivity, baseServerRes) -> signInActivity.onSignIn(baseServerRes)
                , (signInActivity, ex) -> signInActivity.onError(ex));
    }
}
