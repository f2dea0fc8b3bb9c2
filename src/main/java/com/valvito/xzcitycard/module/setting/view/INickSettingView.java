/*
 * Callbacks reporting the outcome of a nickname change request.
 */
package com.valvito.xzcitycard.module.setting.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public interface INickSettingView {
    void onNickModifySuc(RespBase respBase);
    void onNickModifyFail(String msg);
}
