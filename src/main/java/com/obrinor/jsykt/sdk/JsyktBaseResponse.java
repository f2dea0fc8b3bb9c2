/*
 * Base for SDK results handed to callers; subclasses add their own fields, and resultCd and
 * resultMsg are plain strings.
 */
package com.obrinor.jsykt.sdk;

/**
 * SDK返回结果：resultCd 0 为成功
 */
public class JsyktBaseResponse {

    private String resultCd;
    private String resultMsg;

    public String getResultCd() {
        return resultCd;
    }

    public void setResultCd(String resultCd) {
        this.resultCd = resultCd;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
