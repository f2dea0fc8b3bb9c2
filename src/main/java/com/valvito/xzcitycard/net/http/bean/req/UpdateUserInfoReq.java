/*
 * Request body for editing user info: a nickname and a photo URL.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;

/**
 * <p>Summary: 编辑用户信息</p>
 */
public class UpdateUserInfoReq implements Serializable {
    private String nickname;
    /**
     * Stored as a String with no URL validation.
     */
    private String photoUrl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
