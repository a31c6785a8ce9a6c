/*
 * Loads pages of the member's interest list for the current city. Each page number from
 * pageSubject is zipped with the current city and member preferences, skipping their initial null
 * values, into a CityPageReq sent to interestList. Responses pass through mapRes with their
 * request before reaching onLoadData, and errors go to onError. The first page is requested right
 * away in onCreate.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.fragment.InterestFragment;
import cn.solrirel.jmgc.model.request.CityPageReq;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InterestPresenter extends RxJmgcPagePresenter<InterestFragment> {

    private static final int REQUEST_INTEREST = 0;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_INTEREST, () -> {
            return Observable.zip(pageSubject.asObservable(),
                    AccountManager.getInstance().getCurrentCityPref().asObservable().skipWhile(city -> city == null),
                    AccountManager.getInstance().getMemberPref().asObservable().skipWhile(member -> member == null),
                    (page, city, member) -> new CityPageReq(member.getId(), PAGE_SIZE, page, city.getId()))
                    .flatMap(req -> {
                        return JmgcApplication.getServerAPI().interestList(req)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(res -> mapRes(res, req));
                    });
        }, ((fragment, res) -> fragment.onLoadData(res)), (fragment, e) -> onError(e));

        // This first page request waits inside zip until both a non-null city and a non-null
        // member arrive.
        requestPageData();
    }

    @Override
    protected int pageRequestId() {
        return REQUEST_INTEREST;
    }
}
