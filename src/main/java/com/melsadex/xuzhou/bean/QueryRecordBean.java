/*
 * Mutable holder for one queried record with four string fields, index, type, time and num, each
 * exposed through a plain getter and setter. There are no checks, so unset fields read as null.
 */
package com.melsadex.xuzhou.bean;

public class QueryRecordBean {
    private String index;
    private String type;
    private String time;
    private String num;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
