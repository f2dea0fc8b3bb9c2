/*
 * Sits between the settings view and SettingModel: each of the four actions is forwarded to the
 * model, and every listener callback is handed to the view unchanged. Because SettingModel runs
 * the cache callbacks on its own worker threads, onCountCache and onClearCacheCompleted reach the
 * view off the main thread.
 */
package com.valvito.xzcitycard.module.setting.presenter;

import com.valvito.xzcitycard.module.setting.model.ISettingModel;
import com.valvito.xzcitycard.module.setting.model.SettingModel;
import com.valvito.xzcitycard.module.setting.view.ISettingView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

public class SettingPresenter implements ISettingPresenter {

    private ISettingModel iSettingModel;

    public SettingPresenter(ISettingView iSettingView) {


        iSettingModel = new SettingModel(new SettingModel.LogoutApiListener() {

            @Override
            public void onLogoutSuc(RespBase resp) {

                iSettingView.onLogoutSuc(resp);
            }

            @Override
            public void onLogoutFail(String errorMsg) {

                iSettingView.onLogoutFail(errorMsg);
            }

            @Override
            public void onCountCache(String cacheSize) {

                iSettingView.onCountCache(cacheSize);
            }

            @Override
            public void onClearCacheCompleted() {

                iSettingView.onClearCacheCompleted();
            }
        });
    }

    @Override
    public void logout() {

        iSettingModel.logout();
    }

    @Override
    public void countCache() {

        iSettingModel.countCache();
    }

    @Override
    public void clearCache() {

        iSettingModel.clearCache();
    }

    @Override
    public void delAcc() {

        // Maps delAcc onto deleteAccount; its result comes back through onLogoutSuc or
        // onLogoutFail, the same callbacks as sign-out.
        iSettingModel.deleteAccount();
    }
}
