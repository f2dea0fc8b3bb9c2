/*
 * Response data for the bound Bluetooth card: device name, card number, MAC address, product type
 * and seId, the same fields JsyktBindedBTCardResponse carries.
 */
package com.obrinor.jsykt.http.business.response;

/**
 * 已绑定的蓝牙卡
 */
public class QueryBindedBluetoothCardResult {

    private String bluetoothName;
    private String cardNumber;
    private String mac;
    private String productType;
    private String seId;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getMac() {
        return mac;
    }

    public String getProductType() {
        return productType;
    }

    public String getSeId() {
        return seId;
    }
}
