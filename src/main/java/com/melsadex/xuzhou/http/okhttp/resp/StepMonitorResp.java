/*
 * Reply whose data holds four single-letter String fields, alongside the BaseResp status and
 * message.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

public class StepMonitorResp extends BaseResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * An inner, non-static class: creating one needs an enclosing StepMonitorResp instance, unlike
     * the static Data holders elsewhere here.
     */
    public class Data {
        private String m;
        private String t;
        private String b;
        private String c;

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }
    }
}
