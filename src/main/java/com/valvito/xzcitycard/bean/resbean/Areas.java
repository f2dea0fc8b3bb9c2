/*
 * Response row for an area, pairing its id with its display name; both are read-only.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class Areas implements Serializable {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

}
