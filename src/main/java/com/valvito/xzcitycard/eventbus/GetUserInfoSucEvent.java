/*
 * Event carrying the fetched UserInfoData to its subscribers. The data is fixed when the event is
 * built.
 */
package com.valvito.xzcitycard.eventbus;

import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;

/**
 * 获取用户信息成功发的Event
 */
public class GetUserInfoSucEvent {
    private UserInfoData userInfoData;

    public GetUserInfoSucEvent(UserInfoData userInfoData) {
        this.userInfoData = userInfoData;
    }

    public UserInfoData getUserInfoData() {
        return userInfoData;
    }
}
