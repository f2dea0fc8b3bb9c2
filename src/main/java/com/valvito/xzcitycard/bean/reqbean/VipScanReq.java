/*
 * Request with no fields of its own; everything it carries comes from BaseBean.
 */
package com.valvito.xzcitycard.bean.reqbean;

import com.valvito.xzcitycard.bean.BaseBean;

public class VipScanReq extends BaseBean {
}
