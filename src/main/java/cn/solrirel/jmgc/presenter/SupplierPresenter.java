/*
 * Fetches one supplier's details by ID for the supplier screen. loadSupplierInfo builds a new
 * SupplierReq and starts request 1, whose factory is registered in onCreate. The factory sends
 * that request on an IO thread and delivers the reply to the activity on the main thread; errors
 * go to the presenter's onError.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.SupplierActivity;
import cn.solrirel.jmgc.model.request.SupplierReq;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SupplierPresenter extends RxJmgcPresenter<SupplierActivity> {

    private static final int REQUEST_SUPPLIER_INFO = 1;

    private SupplierReq supplierReq;

    /**
     * Each call replaces the request object, so the factory always reads the most recently given
     * ID.
     */
    public void loadSupplierInfo(long id) {
        supplierReq = new SupplierReq();
        supplierReq.setSupplierId(id);

        start(REQUEST_SUPPLIER_INFO);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_SUPPLIER_INFO,
                () -> JmgcApplication.getServerAPI().supplierInfo(supplierReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (supplierActivity, supplierRes) -> supplierActivity.onSupplierInfo(supplierRes),
                (supplierActivity, throwable) -> onError(throwable));
    }
}
