/*
 * Reply whose data holds three single-letter String fields, alongside the BaseResp status and
 * message.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

public class SleepMonitorResp extends BaseResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner, non-static class: creating one needs an enclosing SleepMonitorResp instance.
     */
    public class Data {
        private String c;
        private String s;
        private String d;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }
    }
}
