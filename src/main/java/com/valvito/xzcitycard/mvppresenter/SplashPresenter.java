/*
 * Decides at startup whether to log in automatically. It reads the saved username and password
 * from SecureSharedPreferences and, when a password is present, logs in and sends the view to the
 * main page or back to login. toAutoLogin goes through NetworkDateSource callbacks with a loading
 * dialog. toNewAutoLogin calls HttpApi directly and unwraps the result with RxNetworkHelp. Both
 * store the user in GlobalVariables before calling getUserInfo, which then merges fresh extended
 * user data into that stored user. Every subscription is registered through addSubscription.
 */
package com.valvito.xzcitycard.mvppresenter;

import android.text.TextUtils;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvpview.SplashMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.HttpApi;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.retrofitrxjava.RxNetworkHelp;
import com.valvito.xzcitycard.retrofitrxjava.RxSubscribe;
import com.valvito.xzcitycard.retrofitrxjava.SubscribeResult;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import javax.inject.Inject;

import rx.Subscription;

public class SplashPresenter extends BasePresenter<SplashMvpView> {
    private NetworkDateSource mNetworkDateSource;

    @Inject
    public SplashPresenter() {
        mNetworkDateSource = NetworkDateSource.getInstance();
    }


    /**
     * Only a missing password stops the attempt, so an empty stored username is still sent. With
     * no password the method returns without calling the view, unlike toAutoLogin, which falls
     * back to toLogin.
     */
    public void toNewAutoLogin() {
        HttpApi httpApi = mNetworkDateSource.getHttpApi();

        final String username = SecureSharedPreferences.getString("username", "");
        final String password = SecureSharedPreferences.getString("password", "");
        if (!TextUtils.isEmpty(password)) {
            Subscription subscription =
                    httpApi.newLogin("", username, password)
                    .compose(RxNetworkHelp.<User>handleResult())
                    .subscribe(new RxSubscribe<User>(getActivity()) {
                        @Override
                        protected void onOk(User user) {
                            SecureSharedPreferences.putString("username", username);
                            SecureSharedPreferences.putString("password", password);

                            // Must come before getUserInfo, whose success callback reads this user
                            // back from GlobalVariables and calls setUserExtend on it; if it were
                            // not set, that read would return no user.
                            GlobalVariables.getInstance().setUser(user);

                            getUserInfo();

                            // getUserInfo is asynchronous, so the main page opens before the
                            // extended user data arrives.
                            getMvpView().toMainPage();
                        }

                        @Override
                        protected void onFailure(Throwable e, int errorType) {
                            getMvpView().toLogin();
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * With a stored password, shows the loading dialog and logs in; success, server failure and
     * thrown error all close the dialog. Success leads to the main page, while both failure kinds
     * and a missing password lead to toLogin.
     */
    public void toAutoLogin() {
        final String username = SecureSharedPreferences.getString("username", "");
        final String password = SecureSharedPreferences.getString("password", "");
        if (!TextUtils.isEmpty(password)) {
            getMvpView().showLoadingDialog();
            Subscription loginSubscription = mNetworkDateSource.login("", username, password, new SubscribeResult<UserRes>() {
                @Override
                protected void onOk(UserRes res) {
                    getMvpView().dismissLoadingDialog();
                    // Writes back the same credentials that were just read, leaving the stored
                    // values unchanged.
                    SecureSharedPreferences.putString("username", username);
                    SecureSharedPreferences.putString("password", password);

                    User user = res.getReturnValue();
                    // Stored before getUserInfo for the same reason as in toNewAutoLogin: the info
                    // callback updates this object.
                    GlobalVariables.getInstance().setUser(user);
                    getUserInfo();
                    getMvpView().toMainPage();
                }

                @Override
                protected void onFailure(UserRes res) {
                    getMvpView().dismissLoadingDialog();
                    getMvpView().toLogin();
                }
            }, new ErrorAction(getMvpView()) {
                @Override
                public void onCall(Throwable throwable) {
                    getMvpView().dismissLoadingDialog();
                    getMvpView().toLogin();
                }
            });
            addSubscription(loginSubscription);
        } else {
            getMvpView().toLogin();
        }
    }


    /**
     * Updates only the UserExtend of the user already in GlobalVariables and keeps its other
     * fields as they are. Failures and errors are deliberately ignored, so the stored user simply
     * keeps its old extended data.
     */
    public void getUserInfo() {
        Subscription userInfoSubscription = mNetworkDateSource.getUserInfo(new SubscribeResult<UserRes>() {
            @Override
            protected void onOk(UserRes userRes) {
                User user = userRes.getReturnValue();
                //更新下最新的个人信息数据:eg:个人积分...
                UserExtend userExtend = user.getUserExtend();

                User user1 = GlobalVariables.getInstance().getUser();
                // Changes the stored object in place, and setUser then puts the same instance
                // back. Callers must have set a user first, as both login paths do.
                user1.setUserExtend(userExtend);

                GlobalVariables.getInstance().setUser(user1);
            }

            @Override
            protected void onFailure(UserRes userRes) {
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
            }
        });

        addSubscription(userInfoSubscription);
    }
}
