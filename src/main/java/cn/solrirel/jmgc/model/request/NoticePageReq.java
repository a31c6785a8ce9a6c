package cn.solrirel.jmgc.model.request;

/**
 * Paged messages or comments of one member.
 */
public class NoticePageReq extends PageReq {

    public NoticePageReq(long memberId, int pageSize, int reqPage) {
        super(memberId, pageSize, reqPage);
    }
}
