/*
 * One service found by a search, kept as three strings: the module name, an anchor type and an
 * anchor point. This class stores them without parsing or checking them.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 搜索到的服务</p>
 */
public class SearchResultSvcDto implements Serializable {
    private String moduleName;
    private String anchorType;
    private String anchorPoint;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public String getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(String anchorPoint) {
        this.anchorPoint = anchorPoint;
    }
}
