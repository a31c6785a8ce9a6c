package cn.solrirel.jmgc.model.request;

/**
 * Paged comments on one supplier's resources, filtered by type (the CommentReq codes: 0 all,
 * 1 good, 2 middle, 3 bad, 4 with pictures); memberId stays 0.
 */
public class SupplierCommentReq extends PageReq {

    private int type;
    private long supplierId;

    public SupplierCommentReq(int pageSize, int reqPage, int type, long supplierId) {
        super(pageSize, reqPage);
        this.type = type;
        this.supplierId = supplierId;
    }

    public int getType() {
        return type;
    }

    public long getSupplierId() {
        return supplierId;
    }
}
