/*
 * Serializable bean with an int regin, a work device string and a name, stored as given. It
 * declares no serialVersionUID, so the JVM computes one from the class shape.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 工作人员信息</p>
 */
public class WorkerDto implements Serializable {
    /**
     * Defaults to 0 when never set.
     */
    private int regin;
    private String workDevice;
    private String name;

    public int getRegin() {
        return regin;
    }

    public void setRegin(int regin) {
        this.regin = regin;
    }

    public String getWorkDevice() {
        return workDevice;
    }

    public void setWorkDevice(String workDevice) {
        this.workDevice = workDevice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
