package com.valvito.xzcitycard.bean.reqbean;

import java.io.Serializable;

public class VipScanReq implements Serializable {
}
