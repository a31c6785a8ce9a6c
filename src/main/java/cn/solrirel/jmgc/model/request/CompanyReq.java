package cn.solrirel.jmgc.model.request;

import cn.solrirel.jmgc.model.Member;

/**
 * Asks for the current company information of a member.
 */
public class CompanyReq {

    private long memberId;

    public CompanyReq(Member member) {
        this.memberId = member.getId();
    }

    public long getMemberId() {
        return memberId;
    }
}
