/*
 * Immutable pair of a device name and address, set once in the constructor and only readable
 * afterwards.
 */
package com.melsadex.xuzhou.bean;

/**
 * 搜索到的手环：名称与地址
 */
public class BluetoothDeviceTemp {
    private String name;
    private String address;

    public BluetoothDeviceTemp(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
