/*
 * Loads pages of notice messages for the current member. Each page number from pageSubject is
 * zipped with the member preference, once it is non-null, into a NoticePageReq sent to
 * noticeMsgList. Responses pass through mapRes with their request before reaching onLoadData, and
 * errors go to onError. The first page is requested during onCreate.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.fragment.MessageFragment;
import cn.solrirel.jmgc.model.request.NoticePageReq;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends RxJmgcPagePresenter<MessageFragment> {
    private static final int REQUEST_NOTICE_MSG_LIST = 0;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_NOTICE_MSG_LIST, () -> {
            return Observable.zip(AccountManager.getInstance().getMemberPref().asObservable().skipWhile(member -> member == null),
                    pageSubject.asObservable(), (member, page) -> new NoticePageReq(member.getId(), PAGE_SIZE, page))
                    .flatMap(req -> {
                        return JmgcApplication.getServerAPI().noticeMsgList(req)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(res -> mapRes(res, req));
                    });

        }, (fragment, res) -> fragment.onLoadData(res), (fragment, e) -> onError(e));

        // The first page waits in zip until a non-null member is available.
        requestPageData();
    }

    @Override
    protected int pageRequestId() {
        return REQUEST_NOTICE_MSG_LIST;
    }
}
