/*
 * Mutable holder for five string values of a login result, each with a plain getter and setter.
 * Nothing is validated or defaulted, so every field stays null until it is set.
 */
package com.melsadex.xuzhou.bean;

public class LoginBean {
    private String uid;
    private String apikey;
    private String avatar;
    private String isall;
    private String step;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsall() {
        return isall;
    }

    public void setIsall(String isall) {
        this.isall = isall;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
