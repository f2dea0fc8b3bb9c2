/*
 * Result of a transaction call as a response code and its description, both read-only.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class QueryTransactionSubResponse implements Serializable {
    private String respCode;
    private String respDesc;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

}
