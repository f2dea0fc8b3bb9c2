/*
 * Holds the status and message that the reply classes here extend, with isSuccess comparing status
 * to SUCCESS.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

/**
 * 服务器应答的公共部分：status 为 "1" 表示成功，msg 为提示
 */
public class BaseResp {
    public static final String SUCCESS = "1";

    private String status;
    private String msg;

    public boolean isSuccess() {
        // Calling equals on the constant means a null status gives false instead of throwing.
        return SUCCESS.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
