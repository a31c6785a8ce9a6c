package cn.solrirel.jmgc.model;

/**
 * A message to the member; memberPro is the other party and may be null.
 */
public class NoticeMsg {

    private String title;
    private String content;
    private long createTime;
    private Member memberPro;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Member getMemberPro() {
        return memberPro;
    }
}
