/*
 * Holds a sleep span as start and end time strings plus a list of Integer states.
 */
package com.melsadex.xuzhou.sport.bean;

import java.util.List;

/**
 * 睡眠的开始时间、结束时间和其间每15分钟的睡眠状态
 */
public class StartToEndSleepBean {
    private String startTime;
    private String endTime;
    /**
     * The entries are boxed Integers, so they can be null, and nothing here ties the list length
     * to the span between the two times.
     */
    private List<Integer> data;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
