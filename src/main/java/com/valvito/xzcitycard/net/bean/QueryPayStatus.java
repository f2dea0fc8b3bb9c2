/*
 * Response carrying the password-free payment signing status as two int flags, ali and wx, inside
 * a nested DataBean attached to RespBase.
 */
package com.valvito.xzcitycard.net.bean;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

import java.io.Serializable;

/**
 * <p>Summary: 免密签约状态</p>
 */
public class QueryPayStatus extends RespBase {
    /**
     * Null until set. Read getData() before touching the flags.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive flags that read as 0 when unset. Their value meanings are not defined in this
         * class.
         */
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
