/*
 * Holds one hour's step count and its time as Strings; neither is parsed or checked here.
 */
package com.melsadex.xuzhou.sport.bean;

/**
 * 一小时的步数和它结束的时刻（HH:mm）
 */
public class OneHourStepsBean {
    private String steps;
    private String time;

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
