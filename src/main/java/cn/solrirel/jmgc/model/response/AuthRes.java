package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.Member;

/**
 * Result of signing in or up: the member now logged in.
 */
public class AuthRes {

    private Member member;

    public Member getMember() {
        return member;
    }
}
