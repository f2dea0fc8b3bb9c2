/*
 * Connects the app editing screen to EditMyAppModel. It builds the model with a listener that
 * forwards its success and failure callbacks unchanged to the view, and passes edit requests
 * straight to the model. The presenter holds no state beyond the model reference.
 */
package com.valvito.xzcitycard.module.personapp.presenter;

import com.valvito.xzcitycard.module.personapp.model.EditMyAppModel;
import com.valvito.xzcitycard.module.personapp.model.IEditMyAppModel;
import com.valvito.xzcitycard.module.personapp.view.IEditMyAppView;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

import java.util.List;

public class EditMyAppPresenter implements IEditMyAppPresenter {

    private IEditMyAppModel iEditMyAppModel;

    public EditMyAppPresenter(final IEditMyAppView iEditMyAppView){
        // The view is captured by the anonymous listener, so results reach the view that created
        // this presenter.
        iEditMyAppModel = new EditMyAppModel(new EditMyAppModel.EditAppApiListener() {
            @Override
            public void onEditAppSuc(RespBase respBase, List<Integer> appIdList) {
                iEditMyAppView.onEditSuc(respBase,appIdList);
            }

            @Override
            public void onEditAppFail(String errMsg) {
                iEditMyAppView.onEditFail(errMsg);
            }
        });
    }

    @Override
    public void editMyApp(List<Integer> appIdList) {
        // This returns immediately, and the outcome arrives later through the listener built in
        // the constructor.
        iEditMyAppModel.editApplicationList(appIdList);
    }
}
