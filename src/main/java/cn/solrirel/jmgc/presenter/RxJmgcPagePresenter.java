/*
 * Adds paging to presenters: subclasses build their request from page numbers pushed into
 * pageSubject, and mapRes records which page each response answered. requestPageData and
 * requestNextPageData restart the subclass's request and then push the page number.
 */
package cn.solrirel.jmgc.presenter;

import cn.solrirel.jmgc.model.request.PageReq;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.util.LogUtil;

import rx.subjects.PublishSubject;

public abstract class RxJmgcPagePresenter<View> extends RxJmgcPresenter<View> {
    protected static final int PAGE_SIZE = 24;
    /**
     * A PublishSubject does not replay, so start must subscribe before onNext is called; both
     * request methods therefore call start first.
     */
    protected PublishSubject<Integer> pageSubject = PublishSubject.create();
    /**
     * Is -1 from a first-page request until its response is mapped, and until then
     * requestNextPageData refuses to load more.
     */
    protected int currentPage = -1;

    protected abstract int pageRequestId();

    protected <T extends BaseServerPageRes> T mapRes(T res, PageReq req) {
        res.setRequestInfo(req);
        if (req != null) {
            // A null request leaves currentPage unchanged, so after requestPageData it stays -1
            // and next-page requests are refused.
            currentPage = req.getPage();
        }
        return res;
    }

    public boolean requestNextPageData() {
        LogUtil.d(LOG_TAG, "requestNextPageData");
        if (currentPage == -1) {
            return false;
        }
        start(pageRequestId());
        // For example, once page 2 has been mapped, this asks for page 3.
        pageSubject.onNext(currentPage + 1);
        return true;
    }

    public boolean requestPageData() {
        currentPage = -1;
        start(pageRequestId());
        LogUtil.d(LOG_TAG, "requestPageData");
        pageSubject.onNext(PageReq.FIRST_REQ_PAG);
        return true;
    }
}
