/*
 * Handles sign-in and loading of the signed-in user's data. A successful login saves the username
 * and password through SecureSharedPreferences, stores the returned User in GlobalVariables, and
 * then starts getUserInfo, which merges the extended profile into that stored User. newLogin does
 * the same through the raw HTTP API with RxNetworkHelp.handleResult and RxSubscribe, and shows no
 * loading dialog. getUserInfo2 instead replaces the global User outright and refreshes the view
 * whatever the outcome.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvpview.LoginMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.RxNetworkHelp;
import com.valvito.xzcitycard.retrofitrxjava.RxSubscribe;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Describe:登录界面的逻辑层代码
 */
public class LoginPresenter extends BasePresenter<LoginMvpView> {

    private NetworkDateSource mNetworkDateSource;

    @Inject
    public LoginPresenter() {
        mNetworkDateSource = NetworkDateSource.getInstance();
    }

    //用户登陆
    public void login(final String username, final String password) {
        getMvpView().showLoadingDialog();
        Subscription loginSubscription = mNetworkDateSource.login("", username, password,
                new SubscribeResult<UserRes>() {
                    @Override
                    protected void onOk(UserRes response) {
                        getMvpView().dismissLoadingDialog();
                        SecureSharedPreferences.putString("username", username);
                        SecureSharedPreferences.putString("password", password);
                        User user = response.getReturnValue();
                        // This must run before getUserInfo, because getUserInfo reads the User
                        // back from GlobalVariables and calls setUserExtend on it.
                        GlobalVariables.getInstance().setUser(user);
                        getUserInfo();//登陆成功后获取用户个性化信息
                        // Fires right after the profile request starts, so the view may read the
                        // global User before its userExtend has been filled in.
                        getMvpView().onLoginSuccess();
                    }

                    @Override
                    protected void onFailure(UserRes response) {
                        getMvpView().dismissLoadingDialog();
                        getMvpView().onLoginFailure();
                    }
                }, new ErrorAction(getMvpView()) {
                    @Override
                    public void onCall(Throwable throwable) {
                        getMvpView().dismissLoadingDialog();
                        getMvpView().onLoginFailure();
                    }
                });
        addSubscription(loginSubscription);
    }

    /**
     * Has no loading dialog and no failure branch of its own; error handling is left to
     * RxSubscribe, which is given getActivity(). On success it persists the same values as login.
     */
    public void newLogin(final String username,final String password){
        Subscription subscribe = mNetworkDateSource.getHttpApi().newLogin("", username, password)
                .compose(RxNetworkHelp.<User>handleResult())
                .subscribe(new RxSubscribe<User>(getActivity()) {
                    @Override
                    protected void onOk(User response) {
                        SecureSharedPreferences.putString("username", username);
                        SecureSharedPreferences.putString("password", password);
                        GlobalVariables.getInstance().setUser(response);
                        getUserInfo();//登陆成功后获取用户个性化信息
                        getMvpView().onLoginSuccess();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 获取用户个性化信息
     */
    public void getUserInfo() {
        // Copies only userExtend onto the existing global User and keeps the other fields from
        // login. Both failure handlers are empty, so a failed request leaves the stored User
        // unchanged and tells the view nothing.
        Subscription loginSubscription = mNetworkDateSource.getUserInfo(new SubscribeResult<UserRes>() {
            @Override
            protected void onOk(UserRes response) {
                User user = response.getReturnValue();
                UserExtend userExtend = user.getUserExtend();
                User globalUser = GlobalVariables.getInstance().getUser();
                globalUser.setUserExtend(userExtend);
                GlobalVariables.getInstance().setUser(globalUser);
            }

            @Override
            protected void onFailure(UserRes response) {

            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {

            }
        });
        addSubscription(loginSubscription);
    }



    public void getUserInfo2() {
        // Unlike getUserInfo, it overwrites the global User with the whole response and calls
        // onRefreshView on both success and error. No Subscription is registered.
        mNetworkDateSource.getUserInfo(new Action1<UserRes>() {
            @Override
            public void call(UserRes userRes) {
                User user = userRes.getReturnValue();
                GlobalVariables.getInstance().setUser(user);
                getMvpView().onRefreshView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getMvpView().onRefreshView();
            }
        });
    }
}
