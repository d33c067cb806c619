/*
 * Mutable holder of the account e-mail with the old and new password. Nothing here compares the
 * two or applies password rules.
 */
package com.jaldara.revamp.item;

/**
 * Changes the password of a signed-in member.
 */
public class ResetPWItem {
    private String email;
    private String oldPwd;
    private String newPwd;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
