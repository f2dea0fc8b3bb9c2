/*
 * Pairs a BluetoothDeviceTemp with an rssi reading so that scan results can be deduplicated by
 * address and sorted strongest first. equals and hashCode use only device.getAddress(), so two
 * readings of one address count as the same entry in hash collections. compareTo orders by rssi,
 * highest first.
 */
package com.melsadex.xuzhou.bean;

public class ExtendedBluetoothDevice implements Comparable<ExtendedBluetoothDevice> {
    public BluetoothDeviceTemp device;
    int rssi;

    public ExtendedBluetoothDevice(BluetoothDeviceTemp device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        //重写bluetoothDevice的equals方法，只根据mac地址判断两个设备是否相同
        if (o instanceof ExtendedBluetoothDevice) {
            ExtendedBluetoothDevice eo = (ExtendedBluetoothDevice) o;
            // rssi is ignored here; a null device or address throws.
            return device.getAddress().equals(eo.device.getAddress());
        }
        // Objects of any other type fall back to identity, so the result is false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return device.getAddress().hashCode();
    }

    public BluetoothDeviceTemp getDevice() {
        return device;
    }

    public void setDevice(BluetoothDeviceTemp device) {
        this.device = device;
    }

    @Override
    public int compareTo(ExtendedBluetoothDevice another) {
        //降序排列
        if (another.rssi > rssi) {
            return 1;
        } else if (another.rssi < rssi) {
            return -1;
        } else {
            return 0;
        }
    }
}
