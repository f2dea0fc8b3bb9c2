package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 乘车码应答</p>
 */
public class GetBuscodeData {

}
