/*
 * Comment list response with counts per category. getList returns memberEvaluactionPoList so that
 * BaseServerPageRes can count the page. The counts are set as received and are not computed from
 * the list, so they need not equal the list size.
 */
package cn.solrirel.jmgc.model.response;

import cn.solrirel.jmgc.model.Comment;

import java.util.List;

public class CommentList implements IListRes<Comment> {

    private int chaPingTotal;
    private int haoPingTotal;
    private List<Comment> memberEvaluactionPoList;
    /**
     * total is set on its own, apart from the other four counts; this class enforces no relation
     * among them.
     */
    private int total;
    private int tuPianTotal;
    private int zhongPingTotal;

    public int getChaPingTotal() {
        return chaPingTotal;
    }

    public int getHaoPingTotal() {
        return haoPingTotal;
    }

    @Override
    public List<Comment> getList() {
        return memberEvaluactionPoList;
    }

    public List<Comment> getMemberEvaluactionPoList() {
        return memberEvaluactionPoList;
    }

    public int getTotal() {
        return total;
    }

    public int getTuPianTotal() {
        return tuPianTotal;
    }

    public int getZhongPingTotal() {
        return zhongPingTotal;
    }

    public void setChaPingTotal(int chaPingTotal) {
        this.chaPingTotal = chaPingTotal;
    }

    public void setHaoPingTotal(int haoPingTotal) {
        this.haoPingTotal = haoPingTotal;
    }

    public void setMemberEvaluactionPoList(List<Comment> memberEvaluactionPoList) {
        this.memberEvaluactionPoList = memberEvaluactionPoList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTuPianTotal(int tuPianTotal) {
        this.tuPianTotal = tuPianTotal;
    }

    public void setZhongPingTotal(int zhongPingTotal) {
        this.zhongPingTotal = zhongPingTotal;
    }
}
