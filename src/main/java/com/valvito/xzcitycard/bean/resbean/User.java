/*
 * Holds the account's string fields, a member flag and a nested UserExtend. id, inviteCode and
 * username are read-only. Membership, member number, nikeName, userType and userExtend can be
 * changed in place, so code holding this object can update it without fetching it again.
 */
package com.valvito.xzcitycard.bean.resbean;

import com.valvito.xzcitycard.bean.UserExtend;

import java.io.Serializable;

/**
 * The logged-in account as the server returns it.
 */
public class User implements Serializable {
    private String id;
    private String inviteCode;
    /**
     * A primitive boolean, so it is false until set. Its accessors are getIsMember and
     * setIsMember.
     */
    private boolean isMember;
    private String memberNo;
    private String nikeName;
    private UserExtend userExtend;
    private String userType;
    private String username;

    public String getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean getIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public UserExtend getUserExtend() {
        return userExtend;
    }

    public void setUserExtend(UserExtend userExtend) {
        this.userExtend = userExtend;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

}
