/*
 * Wraps a single supplier id, which is 0 until setSupplierId is called.
 */
package cn.solrirel.jmgc.model.request;

public class SupplierReq {

    private long supplierId;

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }
}
