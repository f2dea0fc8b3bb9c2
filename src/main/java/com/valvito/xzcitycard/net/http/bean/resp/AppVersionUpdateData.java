/*
 * Describes the latest app version: name, number, description, download address and a force flag.
 * Every field is a String.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 最新版本</p>
 */
public class AppVersionUpdateData implements Serializable {
    private String versionName;
    /**
     * A String, so comparing it with the installed version needs parsing first. String order would
     * rank "10" below "9".
     */
    private String versionNumber;
    private String versionDesc;
    private String downloadAddress;
    /**
     * A String rather than a boolean. Callers must compare its text, and a null means unset.
     */
    private String isForce;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
}
