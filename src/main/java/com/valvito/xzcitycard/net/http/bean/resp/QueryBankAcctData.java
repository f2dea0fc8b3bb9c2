/*
 * Electronic card binding info held as four int fields: status, error type, account cancel status
 * and a show-window flag.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 电子卡绑定信息</p>
 */
public class QueryBankAcctData implements Serializable {
    /**
     * Every field here is a primitive int, so missing values read as 0. No value meanings are
     * defined in this class.
     */
    private int status;
    private int errorType;
    private int accountCancelStatus;
    /**
     * An int rather than a boolean. Callers must compare it with specific values.
     */
    private int showWindow;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getAccountCancelStatus() {
        return accountCancelStatus;
    }

    public void setAccountCancelStatus(int accountCancelStatus) {
        this.accountCancelStatus = accountCancelStatus;
    }

    public int getShowWindow() {
        return showWindow;
    }

    public void setShowWindow(int showWindow) {
        this.showWindow = showWindow;
    }
}
