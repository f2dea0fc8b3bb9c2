/*
 * Callbacks for logout results and for clearing or counting the cache.
 */
package com.valvito.xzcitycard.module.setting.view;

import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public interface ISettingView {
    void onLogoutSuc(RespBase respBase);
    void onLogoutFail(String msg);
    void onClearCacheCompleted();
    void onCountCache(String cache);
}
