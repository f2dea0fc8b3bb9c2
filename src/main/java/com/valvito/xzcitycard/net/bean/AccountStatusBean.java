/*
 * Holds a RespBase result plus one nested DataBean with two flags and an integer status for the
 * account.
 */
package com.valvito.xzcitycard.net.bean;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

import java.io.Serializable;

/**
 * <p>Summary: 账户签约信息</p>
 */
public class AccountStatusBean extends RespBase {
    /**
     * Stays null until setData runs, so callers must check it before reading the flags.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so it can travel in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        private boolean auth;
        private boolean openTrafficAccount;
        /**
         * Primitive fields default to false and 0 when never set; the code values are not
         * interpreted here.
         */
        private int accountCancelStatus;

        public boolean isAuth() {
            return auth;
        }

        public void setAuth(boolean auth) {
            this.auth = auth;
        }

        public boolean isOpenTrafficAccount() {
            return openTrafficAccount;
        }

        public void setOpenTrafficAccount(boolean openTrafficAccount) {
            this.openTrafficAccount = openTrafficAccount;
        }

        public int getAccountCancelStatus() {
            return accountCancelStatus;
        }

        public void setAccountCancelStatus(int accountCancelStatus) {
            this.accountCancelStatus = accountCancelStatus;
        }
    }
}
