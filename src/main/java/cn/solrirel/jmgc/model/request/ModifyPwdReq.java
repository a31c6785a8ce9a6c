/*
 * Mutable request body: the caller sets member id, old and new password through setters before
 * sending. Nothing here checks the values, so empty or identical passwords pass through unchanged.
 */
package cn.solrirel.jmgc.model.request;

/**
 * Changes a member's password; the old one must match.
 */
public class ModifyPwdReq {

    private long memberId;
    private String oldPassword;
    private String newPassword;

    public long getMemberId() {
        return memberId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
