/*
 * Loads a supplier's comments page by page. requestComment records the supplier and comment type,
 * then asks the paging base class for data. Each page number emitted on pageSubject becomes a
 * request with PAGE_SIZE, that page, the type and the supplier ID. The request is sent on an IO
 * thread, and the reply passes through mapRes together with its request before reaching the
 * activity's onLoadData.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SupplierCommentActivity;
import cn.solrirel.jmgc.model.request.SupplierCommentReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SupplierCommentPresenter extends RxJmgcPagePresenter<SupplierCommentActivity> {

    private static final int REQUEST_SUPPLIER_COMMENT = 1;

    private long supplierId;
    private int type;

    /**
     * The fields are set before requestPageData so that the map step builds requests for the new
     * supplier and type.
     */
    public void requestComment(long supplierId, int type) {
        this.supplierId = supplierId;
        this.type = type;

        requestPageData();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // flatMap does not cancel an earlier page's server call when a new page number arrives, so
        // replies for several pages can be in flight at once.
        restartableLatestCache(REQUEST_SUPPLIER_COMMENT,
                () -> pageSubject.asObservable()
                        .map(page -> new SupplierCommentReq(PAGE_SIZE, page, type, supplierId))
                        .flatMap(supplierCommentReq -> JmgcApplication.getServerAPI()
                                .supplierCommentList(supplierCommentReq)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(supplierCommentRes -> mapRes(supplierCommentRes, supplierCommentReq))),
                (supplierCommentActivity, supplierCommentRes) ->
                        supplierCommentActivity.onLoadData(supplierCommentRes),
                (supplierCommentActivity, throwable) -> onError(throwable));
    }

    /**
     * Tells the paging base class which registered request carries page data.
     */
    @Override
    protected int pageRequestId() {
        return REQUEST_SUPPLIER_COMMENT;
    }
}
