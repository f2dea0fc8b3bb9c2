package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 开通随申行卡应答</p>
 */
public class CreateCBHBCardResp extends RespBase {
    // 无data
}
