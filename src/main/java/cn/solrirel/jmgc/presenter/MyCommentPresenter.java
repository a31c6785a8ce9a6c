/*
 * Loads pages of comments for MyCommentActivity, either those the member received or those the
 * member sent. refreshComment records the current member id and the direction, then asks for page
 * data. Each page value becomes a NoticePageReq, and the forReceive flag picks receiveCommentList
 * or sendCommentList for that page.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.MyCommentActivity;
import cn.solrirel.jmgc.model.request.NoticePageReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCommentPresenter extends RxJmgcPagePresenter<MyCommentActivity> {

  private static final int REQUEST_COMMENT_LIST  = 1;

  private long memberId;

  private boolean forReceive;


  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableReplay(REQUEST_COMMENT_LIST, () -> pageSubject.asObservable().map(page -> new NoticePageReq(memberId, PAGE_SIZE, page))
        .flatMap(req -> forReceive ? JmgcApplication.getServerAPI()
            .receiveCommentList(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(res -> mapRes(res, req))
            : JmgcApplication.getServerAPI()
                .sendCommentList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(res -> mapRes(res, req))), MyCommentActivity::onLoadData,
        (myCommentActivity, throwable) -> onError(throwable));
  }

  @Override protected int pageRequestId() {
    return REQUEST_COMMENT_LIST;
  }

  public void refreshComment(boolean forReceive){
    // Read again on every refresh, so a change of signed-in member is picked up.
    memberId = AccountManager.getInstance().getCurrentMemberId();
    this.forReceive = forReceive;
    requestPageData();
  }
}
