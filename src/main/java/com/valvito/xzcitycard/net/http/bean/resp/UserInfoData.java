/*
 * Profile data that UserInfoResp carries. It holds the user id and login name, two phone strings
 * (mobile and linkPhone), a nickname, a photo address, an int isDriver value and a list of
 * WorkerDto entries. Every field is a plain value with no validation, so empty, null or unexpected
 * values reach readers exactly as they were set.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Summary: 用户信息</p>
 */
public class UserInfoData implements Serializable {
    private String userId;
    private String loginName;
    private String mobile;
    private String linkPhone;
    private String nickName;
    private String photoUrl;
    /**
     * This is kept as an int rather than a boolean, and nothing here limits which values it may
     * take.
     */
    private int isDriver;
    /**
     * No default list is created, so this is null until setWorkerDtoList is called.
     */
    private List<WorkerDto> workerDtoList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getIsDriver() {
        return isDriver;
    }

    public void setIsDriver(int isDriver) {
        this.isDriver = isDriver;
    }

    public List<WorkerDto> getWorkerDtoList() {
        return workerDtoList;
    }

    public void setWorkerDtoList(List<WorkerDto> workerDtoList) {
        this.workerDtoList = workerDtoList;
    }
}
