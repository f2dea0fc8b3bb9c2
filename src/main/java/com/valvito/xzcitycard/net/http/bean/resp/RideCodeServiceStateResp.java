package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 查询乘车码服务状态</p>
 */
public class RideCodeServiceStateResp extends RespBase {
}
