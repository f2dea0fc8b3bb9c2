/*
 * One street row, carrying its own id and name plus the areaId it belongs to. That areaId can be
 * matched against the id in an Areas row.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class Street implements Serializable {
    private String areaId;
    private String streetId;
    private String streetName;

    public String getAreaId() {
        return areaId;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

}
