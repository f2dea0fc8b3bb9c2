/*
 * A mutable holder for a Bluetooth card's name and address, passed to the connect and bind calls
 * of the SDK interface. Both fields stay null until set.
 */
package com.obrinor.jsykt.bluetooth;

/**
 * 蓝牙卡设备：名称及地址
 */
public class BluetoothEntity {

    private String deviceName;
    private String deviceAddr;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }
}
