/*
 * Applies for a member card in two chained network steps. applyHuiCard calls modifyMember with the
 * name and carcode, and only on an ok response calls getUserInfo. getUserInfo copies the returned
 * member number into the User held by GlobalVariables. The loading dialog shown by applyHuiCard
 * stays up across both steps and is dismissed by whichever callback ends the chain. onApplySuccess
 * fires only after the global user has been updated.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvpview.RealApplyHuiCardMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;

import javax.inject.Inject;

import rx.Subscription;

public class RealApplyHuiCardPresenter extends BasePresenter<RealApplyHuiCardMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public RealApplyHuiCardPresenter() {
    }

    public void applyHuiCard(String name, String carcode) {
        getMvpView().showLoadingDialog();
        Subscription modifySubscription = mNetworkDateSource.modifyMember(true,name,carcode,new SubscribeResult<UserRes>(){

            @Override
            protected void onOk(UserRes response) {
                // The dialog is not dismissed here. getUserInfo's callbacks dismiss it, so both
                // requests appear as one continuous loading state.
                getUserInfo();
            }

            @Override
            protected void onFailure(UserRes response) {
                getMvpView().dismissLoadingDialog();
            }
        },new ErrorAction(getMvpView()){
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();

            }
        });
        addSubscription(modifySubscription);
    }

    /**
     * Never shows the loading dialog itself; it only dismisses it. It expects applyHuiCard to have
     * shown the dialog first.
     */
    public void  getUserInfo(){
        Subscription loginSubscription = mNetworkDateSource.getUserInfo(new SubscribeResult<UserRes>() {
            @Override
            protected void onOk(UserRes response) {


                User user =response.getReturnValue();
                String numberNo = user.getMemberNo();
                // Only memberNo is copied onto the global User, and the other stored fields keep
                // their values. The user is set back before the view is told of success.
                User user1 = GlobalVariables.getInstance().getUser();
                user1.setMemberNo(numberNo);
                GlobalVariables.getInstance().setUser(user1);
                getMvpView().dismissLoadingDialog();
                getMvpView().onApplySuccess();

            }

            @Override
            protected void onFailure(UserRes response) {
                getMvpView().dismissLoadingDialog();

            }
        },new ErrorAction(getMvpView()){
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();

            }
        });
        addSubscription(loginSubscription);

    }

}
