/*
 * Loads the signed-in member and, on request, that member's company information for MineFragment.
 * The stored member preference is observed from creation, and each value goes to onMember.
 * requestMemberInfo pushes a member into a subject whose stream calls the company endpoint on an
 * I/O thread and delivers the result or the error on the main thread.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.fragment.MineFragment;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.request.CompanyReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class MinePresenter extends RxJmgcPresenter<MineFragment> {

  private static final int GET_CURRENT_USER  = 1;
  private static final int REQUEST_MEMBER_INFO = 2;

  private PublishSubject<Member> memberPublishSubject = PublishSubject.create();

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    restartableReplay(GET_CURRENT_USER, () -> AccountManager.getInstance()
        .getMemberPref()
        .asObservable(), MineFragment::onMember);

    restartableFirst(REQUEST_MEMBER_INFO, () -> memberPublishSubject.asObservable()
        .flatMap(member -> JmgcApplication.getServerAPI()
            .company(new CompanyReq(member))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())), MineFragment::onRefreshMemberInfo,
        MineFragment::onError);

    start(GET_CURRENT_USER);
  }

  public void requestMemberInfo(Member member){
    start(REQUEST_MEMBER_INFO);
    // Emitted after start because a PublishSubject hands items only to subscribers it already has;
    // emitting first would drop the member.
    memberPublishSubject.onNext(member);
  }

}
