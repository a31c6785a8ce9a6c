/*
 * Paged comment query that adds a type code. The only constructor takes member id, page size, page
 * and type, so the TYPE_ALL default on the field is always overwritten when an object is built.
 */
package cn.solrirel.jmgc.model.request;

public class CommentReq extends PageReq {


    public static final int TYPE_ALL = 0;
    public static final int TYPE_GOOD = 1;
    public static final int TYPE_MID = 2;
    public static final int TYPE_BAD = 3;
    public static final int TYPE_PIC = 4;

    /**
     * 评论类型 所有：0 好评:1 中评：2 差评：3 有图:4
     */
    private int type = TYPE_ALL;


    public CommentReq(long memberId, int pageSize, int page, int type) {
        super(memberId, pageSize, page);
        this.type = type;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }
}
