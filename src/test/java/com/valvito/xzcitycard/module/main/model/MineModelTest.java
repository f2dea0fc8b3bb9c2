/*
 * Checks that getUserInfo sent with an expired access token answers 1020 and that the app then
 * logs out. After it, LoginStatusMgr reports no login and the stored ngAccessToken is gone. A
 * LogoutSucEvent must also be posted, which the test receives by registering itself on the default
 * EventBus.
 */
package com.valvito.xzcitycard.module.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.StandIn.Recorder;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoResp;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineModelTest {
    /**
     * Set by onLogout when the EventBus delivers LogoutSucEvent.
     */
    private boolean loggedOut;

    @Subscribe
    public void onLogout(LogoutSucEvent event) {
        loggedOut = true;
    }

    @After
    public void tearDown() {
        // clockSkewMillis is a static on NewApi, so without this reset the skew would carry into
        // later tests.
        NewApi.clockSkewMillis = 0;
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anExpiredAccessTokenAnswers1020AndLogsOut() throws Exception {
        StandIn.smsLogin("13800000021");
        assertTrue(LoginStatusMgr.getInstance().isLogined());
        EventBus.getDefault().register(this);
        // 3 × 60 × 60 × 1000 = 10,800,000 ms, three hours of skew, enough for the server to treat
        // the login's token as expired.
        NewApi.clockSkewMillis = 3L * 60 * 60 * 1000;

        Recorder<MineModel.ApiListener> r = new Recorder<>(MineModel.ApiListener.class);
        new MineModel(r.listener).getUserInfo();
        assertEquals(1020, r.<UserInfoResp>await("onGetUserInfoSuc").getCode());
        assertTrue(loggedOut);
        assertFalse(LoginStatusMgr.getInstance().isLogined());
        assertNull(SecureSharedPreferences.getString("ngAccessToken"));
    }
}
