package com.valvito.xzcitycard.net.bean;

import java.io.Serializable;

/**
 * <p>Summary: 免密签约状态</p>
 */
public class QueryPayStatus implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int ali;
        private int wx;

        public int getAli() {
            return ali;
        }

        public void setAli(int ali) {
            this.ali = ali;
        }

        public int getWx() {
            return wx;
        }

        public void setWx(int wx) {
            this.wx = wx;
        }
    }
}
