/*
 * Fetches the authentication protocol from the server as soon as the presenter is created and
 * hands the first result to authentProtocol; errors go to onError.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AuthenticationProtocolActivity;
import cn.solrirel.jmgc.JmgcApplication;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticationProtocolPresenter extends RxJmgcPresenter<AuthenticationProtocolActivity> {

    private static final int REQUEST_PROTOCOL = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_PROTOCOL, () -> {
            return JmgcApplication.getServerAPI().authenticationProtocol()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, callback) -> activity.authentProtocol(callback), (activity, throwable) -> onError(throwable, true));


        // Started inside onCreate, so the activity does not have to call anything to load the
        // protocol.
        start(REQUEST_PROTOCOL);
    }
}
