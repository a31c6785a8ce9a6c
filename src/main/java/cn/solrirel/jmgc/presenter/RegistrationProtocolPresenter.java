/*
 * Loads the registration protocol for RegistrationProtocolActivity and passes the result to
 * registProtocol. The request needs no input, so it is registered and started at once in onCreate.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.RegistrationProtocolActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistrationProtocolPresenter extends RxJmgcPresenter<RegistrationProtocolActivity> {

  private static final int REQUEST_PROTOCOL  = 1;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableFirst(REQUEST_PROTOCOL, () -> JmgcApplication.getServerAPI()
        .registrationProtocol()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), RegistrationProtocolActivity::registProtocol,
        ((registrationProtocolActivity, throwable) -> onError(throwable,true)));

    // Started right after registration because nothing from the view is needed first.
    start(REQUEST_PROTOCOL);
  }
}
