/*
 * Reply for a step chart: data holds maxYvalue and a list of ChartData points, each with two
 * String fields and three double fields.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

import java.util.List;

public class StepinfoResp extends BaseResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * An int, so it reads 0 when never set.
         */
        private int maxYvalue;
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
     * t and p are Strings and null when unset, while s, b and c are doubles and read 0.0 when
     * unset. This class is distinct from SleepInfoResp.ChartData, whose fields are all Strings.
     */
    public static class ChartData {
        private String t;
        private String p;
        private double s;
        private double b;
        private double c;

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

        public double getS() {
            return s;
        }

        public void setS(double s) {
            this.s = s;
        }

        public double getB() {
            return b;
        }

        public void setB(double b) {
            this.b = b;
        }

        public double getC() {
            return c;
        }

        public void setC(double c) {
            this.c = c;
        }
    }
}
