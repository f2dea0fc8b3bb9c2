/*
 * Reply for a sleep chart: data holds maxYvalue and a list of ChartData points. Each point has
 * five String fields named by single letters.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

import java.util.List;

public class SleepInfoResp extends BaseResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * An int, so it reads 0 when never set instead of null.
         */
        private int maxYvalue;
        /**
         * Null when never set; check it before iterating.
         */
        private List<ChartData> chartData;

        public int getMaxYvalue() {
            return maxYvalue;
        }

        public void setMaxYvalue(int maxYvalue) {
            this.maxYvalue = maxYvalue;
        }

        public List<ChartData> getChartData() {
            return chartData;
        }

        public void setChartData(List<ChartData> chartData) {
            this.chartData = chartData;
        }
    }

    /**
     * Declared beside Data, not inside it, so it is SleepInfoResp.ChartData. All its fields are
     * Strings, unlike the ChartData in StepinfoResp, whose s, b and c are doubles. The two are
     * distinct types.
     */
    public static class ChartData {
        private String t;
        private String p;
        private String c;
        private String s;
        private String d;

        public String getT() {
            return t;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setT(String t) {
            this.t = t;
        }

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
