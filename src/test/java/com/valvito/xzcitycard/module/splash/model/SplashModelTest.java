/*
 * Checks SplashModel's refresh of the access token against NewApi. A valid refresh token must give
 * a new access token for the same user. With NewApi's clock moved forward, the same call must
 * report code 9103 and leave the app logged out.
 */
package com.valvito.xzcitycard.module.splash.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.StandIn.Recorder;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashModelTest {

    /**
     * clockSkewMillis is a static field of NewApi, so it is reset after each test to keep the
     * moved clock from reaching other tests.
     */
    @After
    public void resetClock() {
        NewApi.clockSkewMillis = 0;
    }

    @Test
    public void aGoodRefreshTokenGivesANewAccessToken() throws Exception {
        TokenData tokens = StandIn.smsLogin("13800000011");
        Recorder<SplashModel.ISplashApiListener> r = new Recorder<>(SplashModel.ISplashApiListener.class);
        new SplashModel(r.listener).getAccessToken(tokens.getNgRefreshToken());
        TokenResp resp = r.await("getAccessTokenSuc");
        assertEquals(0, resp.getCode());
        assertEquals(tokens.getUserId(), resp.getData().getUserId());
        // The new access token must differ from the one the login gave.
        assertNotEquals(tokens.getNgAccessToken(), resp.getData().getNgAccessToken());
    }

    @Test
    public void anExpiredRefreshTokenLogsOut() throws Exception {
        TokenData tokens = StandIn.smsLogin("13800000012");
        // 31L keeps the product a long: 31 * 24 * 60 * 60 * 1000 = 2 678 400 000 ms, which is more
        // than an int can hold.
        NewApi.clockSkewMillis = 31L * 24 * 60 * 60 * 1000;
        Recorder<SplashModel.ISplashApiListener> r = new Recorder<>(SplashModel.ISplashApiListener.class);
        new SplashModel(r.listener).getAccessToken(tokens.getNgRefreshToken());
        // The refused refresh still arrives through getAccessTokenSuc, carrying code 9103, and the
        // logout shows in LoginStatusMgr.
        assertEquals(9103, r.<TokenResp>await("getAccessTokenSuc").getCode());
        assertFalse(LoginStatusMgr.getInstance().isLogined());
    }
}
