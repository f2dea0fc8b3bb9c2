/*
 * Sends an invitation-code request through NetworkDateSource.addInviteNo and reports the outcome
 * to the view. Plain RxJava Action1 callbacks replace SubscribeResult, so there is no separate
 * server-failure branch: whatever BaseBean the data source emits goes to addInviteNoSuccess with
 * its message, and only a thrown error reaches addInviteNoFailed. Both paths close the loading
 * dialog before notifying the view.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.mvpview.InvitationCodeMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Describe:邀请码列表的逻辑
 */
public class InvitationCodePresenter extends BasePresenter<InvitationCodeMvpView> {

    private NetworkDateSource mNetworkDateSource;

    @Inject
    public InvitationCodePresenter() {
        mNetworkDateSource = NetworkDateSource.getInstance();
    }

    /**
     * url is forwarded unchanged. The failure path passes throwable.getMessage(), which can be
     * null, so the view must handle a null message.
     */
    public void addInviteNo(String url) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.addInviteNo(url, new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                getMvpView().dismissLoadingDialog();
                getMvpView().addInviteNoSuccess(baseBean.getMessage());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
                getMvpView().addInviteNoFailed(throwable.getMessage());
            }
        });
    }
}
