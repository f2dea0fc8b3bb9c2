package com.valvito.xzcitycard.net.bean;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

/**
 * <p>Summary: 解约</p>
 */
public class CancelAlipayBean extends RespBase {
}
