/*
 * Holds a phone number, an auth code and a new password for a password reset. When Jackson binds
 * JSON into this class, it skips unknown properties instead of failing.
 */
package cn.solrirel.jmgc.model.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FindPwdReq {

    /**
     * No constructor is declared, so all three strings start as null until they are set.
     */
    private String authCode;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    private String newPassword;
    private String phone;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
