/*
 * Callbacks reporting whether a login password change succeeded or failed.
 */
package com.valvito.xzcitycard.module.setting.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public interface IModifyPwdView {
    void onPwdModifySuc(RespBase respBase);
    void onPwdModifyFail(String msg);
}
