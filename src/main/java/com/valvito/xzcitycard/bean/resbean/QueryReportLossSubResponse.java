/*
 * Result of a loss report, exposing only the response code.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class QueryReportLossSubResponse implements Serializable {
    private String respCode;

    public String getRespCode() {
        return respCode;
    }

}
