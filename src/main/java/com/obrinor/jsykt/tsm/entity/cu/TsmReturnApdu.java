/*
 * Card reply kept two ways: responseData holds the full reply text including the status word, and
 * status holds that status word alone for checks.
 */
package com.obrinor.jsykt.tsm.entity.cu;

/**
 * 卡片返回的APDU：返回数据(含状态字)及状态字
 */
public class TsmReturnApdu {

    private String responseData;
    private String status;

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
