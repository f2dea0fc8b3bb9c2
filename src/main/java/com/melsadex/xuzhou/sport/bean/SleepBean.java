/*
 * Holds the five durations of a day's sleep as text; getSleepInfo fills every field with an HH:mm
 * string derived from counts of 15-minute slots.
 */
package com.melsadex.xuzhou.sport.bean;

public class SleepBean {

    public String getAwareSleepTime() {
        return awareSleepTime;
    }

    public void setAwareSleepTime(String awareSleepTime) {
        this.awareSleepTime = awareSleepTime;
    }

    public String getSumSleepTime() {
        return sumSleepTime;
    }

    public void setSumSleepTime(String sumSleepTime) {
        this.sumSleepTime = sumSleepTime;
    }

    public String getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(String deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public String getSimpleSleepTime() {
        return simpleSleepTime;
    }

    public void setSimpleSleepTime(String simpleSleepTime) {
        this.simpleSleepTime = simpleSleepTime;
    }

    public String getAliveTime() {
        return aliveTime;
    }

    public void setAliveTime(String aliveTime) {
        this.aliveTime = aliveTime;
    }

    /**
     * The total adds deep, light and awake slots but not the active ones stored in aliveTime, and
     * it wraps past 24 hours because it is formatted as HH:mm.
     */
    private String sumSleepTime;//总睡眠时间
    private String deepSleepTime;//深睡眠时间
    private String simpleSleepTime;//浅睡眠时间
    private String awareSleepTime;//清醒时间
    private String aliveTime;//活动时间

    /**
     * Quotes every field, so a field that was never set appears as 'null'.
     */
    @Override
    public String toString() {
        return "SleepBean{" +
                "sumSleepTime='" + sumSleepTime + '\'' +
                ", deepSleepTime='" + deepSleepTime + '\'' +
                ", simpleSleepTime='" + simpleSleepTime + '\'' +
                ", awareSleepTime='" + awareSleepTime + '\'' +
                ", aliveTime='" + aliveTime + '\'' +
                '}';
    }
}
