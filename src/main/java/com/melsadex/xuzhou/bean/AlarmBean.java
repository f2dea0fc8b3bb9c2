/*
 * Holds one alarm's settings as strings and formats them for display.
 */
package com.melsadex.xuzhou.bean;

public class AlarmBean {
    private String index;
    private String alarmSwitch;
    private String hour;
    private String minute;
    private String alarmRepeat;

    @Override
    public String toString() {
        // An alarmSwitch of "1" prints as on (打开), and any other value prints as off; a null
        // alarmSwitch throws here. E.g. index "2", switch "1", hour "7", minute "30", repeat "0"
        // gives "闹钟编号2 打开7:30 周期:0", with no space before the hour.
        String s = "闹钟编号" + index + " " + (alarmSwitch.equals("1") ? "打开" : "关闭") + hour + ":" +
                minute + " 周期:" + alarmRepeat;
        return s;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(String alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getAlarmRepeat() {
        return alarmRepeat;
    }

    public void setAlarmRepeat(String alarmRepeat) {
        this.alarmRepeat = alarmRepeat;
    }
}
