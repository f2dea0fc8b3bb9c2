/*
 * Request body for changing the login password, holding the old and the new password.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 修改密码</p>
 */
public class ModifyLoginPwdReq implements Serializable {
    /**
     * Both passwords are held as plain Strings with no checks. Any rules on them are left to
     * callers or the server.
     */
    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
