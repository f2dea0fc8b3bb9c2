/*
 * Drives the main screen through two models. MainModel handles product, citizen card and bank
 * account data, and its callbacks forward to IMainView. AppVersionUpdateModel's reply decides
 * whether to show an update prompt. The update check parses the server version as an integer and
 * compares it with the threshold 43 and with a version the user chose to ignore, and it may set
 * the shared Common.isHasNewVersion flag. Bus-code service state is requested through a separate
 * BuscodeModel built with a null listener.
 */
package com.valvito.xzcitycard.module.main.presenter;

import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.module.buscode.model.BuscodeModel;
import com.valvito.xzcitycard.module.main.model.IMainModel;
import com.valvito.xzcitycard.module.main.model.MainModel;
import com.valvito.xzcitycard.module.main.view.IMainView;
import com.valvito.xzcitycard.module.setting.model.AppVersionUpdateModel;
import com.valvito.xzcitycard.module.setting.model.IAppVersionUpdateModel;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.net.bean.CitizenCardBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateData;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateResp;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.QueryBankAcctResp;

public class MainPresenter implements IMainPresenter{

    private IMainModel iMainModel;
    private IAppVersionUpdateModel iAppVersionUpdateModel;

    public MainPresenter(IMainView iMainView) {
        this.iMainModel = new MainModel(new MainModel.ApiListener() {
            @Override
            public void onGetProductListSuc(GetProductListResp resp) {
                iMainView.onGetProductListSuc(resp);
            }

            @Override
            public void onGetProductListFail(String err) {
                iMainView.onGetProductListFail(err);
            }

            @Override
            public void onGetCitizenInfoSuc(CitizenCardBean citizenCardBean) {
                iMainView.onGetCitizenCardInfoSuc(citizenCardBean);
            }

            @Override
            public void onGetCitizenInfoFail(String err) {
                iMainView.onGetCitizenCardInfoFail(err);
            }

            @Override
            public void onQueryBankAcctSuc(QueryBankAcctResp resq) {
                iMainView.onQueryBankAcctSuc(resq);
            }

            @Override
            public void onQueryBankAcctFail(String err) {
                iMainView.onQueryBankAcctFail(err);
            }

            @Override
            public void onGetCardInfoSuc(QueryCardInfo queryCardInfo) {
            }
        });

        iAppVersionUpdateModel = new AppVersionUpdateModel(new AppVersionUpdateModel.ApiListener() {
            @Override
            public void onGetAppVersionMsgSuc(AppVersionUpdateResp resp) {
                // A non-zero code, missing data or a blank version number each end the check with
                // no prompt and no change to the flag.
                if (resp.getCode() == 0) {
                    AppVersionUpdateData data = resp.getData();
                    if (data == null) {
                        return;
                    }
                    String isForce = data.getIsForce();
                    String versionNumber = data.getVersionNumber();
                    if (versionNumber == null || versionNumber.length() == 0) {
                        return;
                    }
                    try {
                        // A non-numeric version throws here, and the catch below ends the check
                        // with no prompt; for example, "2.1" shows nothing.
                        int newVersionNumber = Integer.parseInt(versionNumber);
                        int ignoreVersionNumber = CacheInfoTool.pickIgnoreVerNumber();
                        // A forced update ("1") numbered above 43 is shown even when it was
                        // ignored, and it leaves Common.isHasNewVersion unset.
                        if (isForce != null && isForce.equals("1") && newVersionNumber > 43) {
                            iMainView.showAppNewVersionMsg(resp.getData());
                            return;
                        }

                        // For example, "43" or lower returns here with no flag set, while a
                        // non-forced "45" sets the flag and then shows the prompt unless 45 is the
                        // ignored version.
                        if (newVersionNumber <= 43) return;

                        // The flag is set before the ignore check, so an ignored version still
                        // marks that a newer one exists.
                        Common.isHasNewVersion = true;

                        if (ignoreVersionNumber == newVersionNumber) {  //忽略了指定版本
                            return;
                        }
                        iMainView.showAppNewVersionMsg(resp.getData());
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onGetAppVersionMsgFail(String err) {

            }
        });
    }

    @Override
    public void reqBuscodeServiceState() {
        //获取是否开通乘车码服务
        BuscodeModel buscodeModel = new BuscodeModel(null);
        // A new model with a null listener is built on each call and kept nowhere; the argument 0
        // is passed as is, where MinePresenter passes 2.
        buscodeModel.reqBuscodeServiceState(0);
    }

    @Override
    public void getProductList() {
        iMainModel.getProductList();
    }

    @Override
    public void queryVersionInfo() {
        iAppVersionUpdateModel.getAppVersionUpdateMsg();
    }

    @Override
    public void queryCitizenCardInfo() {
        iMainModel.queryCitizenCardInfo();
    }

    @Override
    public void queryBankAcct() {
        iMainModel.queryBankAcct();
    }
}
