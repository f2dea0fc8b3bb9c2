/*
 * Wallet status result: a response code, its description and the sell date, all read-only strings.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class QueryElectronicWalletStatusSubResponse implements Serializable {
    private String respCode;
    private String respDesc;
    private String sellDate;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public String getSellDate() {
        return sellDate;
    }

}
