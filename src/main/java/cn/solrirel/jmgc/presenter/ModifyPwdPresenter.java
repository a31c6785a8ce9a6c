/*
 * Sends a password change request for ModifyPwdActivity. submit stores the request and starts the
 * call, which runs editPassword on an I/O thread and hands the reply to onEditPassword on the main
 * thread, or the error to onError.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.ModifyPwdActivity;
import cn.solrirel.jmgc.model.request.ModifyPwdReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPwdPresenter extends RxJmgcPresenter<ModifyPwdActivity> {

  private static final int MODIFY_PWD  = 1;

  private ModifyPwdReq req;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableFirst(MODIFY_PWD, () -> JmgcApplication.getServerAPI()
        .editPassword(req)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()), ModifyPwdActivity::onEditPassword,
        (modifyPwdActivity, throwable) -> onError(throwable));
  }

  public void submit(ModifyPwdReq modifyPwdReq){
    // Assigned before start because the factory reads req only when it builds the call.
    this.req = modifyPwdReq;
    start(MODIFY_PWD);
  }
}
