/*
 * Exercises the SMS login model and the user-info model directly, without screens, collecting
 * callbacks through a Recorder built from each listener interface. The first test logs in through
 * StandIn.smsLogin and then fetches the user's info with a MineModel that is handed no token. The
 * second test sends a code and then tries a wrong code, the right code, and the right code again.
 */
package com.valvito.xzcitycard.module.account.login.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.main.model.MineModel;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.StandIn.Recorder;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoResp;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginModelTest {

    @Test
    public void smsLoginThenTheTokenFetchesTheUsersInfo() throws Exception {
        TokenData tokens = StandIn.smsLogin("13800000001");
        assertEquals(NewApi.userByMobile("13800000001"), tokens.getUserId());

        // await, given a callback's name, yields the value the model passed to that callback on
        // r.listener.
        Recorder<MineModel.ApiListener> r = new Recorder<>(MineModel.ApiListener.class);
        new MineModel(r.listener).getUserInfo();
        UserInfoResp info = r.await("onGetUserInfoSuc");
        assertEquals(0, info.getCode());
        assertEquals("13800000001", info.getData().getMobile());
        // getUserInfo also caches the info under "userInfo", which is read back here.
        assertEquals(tokens.getUserId(), ((UserInfoData) SecureSharedPreferences.getSerObject("userInfo")).getUserId());
    }

    @Test
    public void aWrongOrUsedCodeIsRefused() throws Exception {
        Recorder<SmsLoginModel.SmsLoginApiListener> r = new Recorder<>(SmsLoginModel.SmsLoginApiListener.class);
        SmsLoginModel model = new SmsLoginModel(r.listener);
        model.sendSms("13800000002");
        r.await("onSendSmsSuc");
        String code = NewApi.lastSmsCode("13800000002");
        String wrong = code.equals("000000") ? "111111" : "000000";

        model.login("13800000002", wrong);
        // A refusal still arrives through onLoginSuc, with a nonzero code and no data, so callers
        // must check the code.
        TokenResp refused = r.await("onLoginSuc");
        assertNotEquals(0, refused.getCode());
        assertNull(refused.getData());

        model.login("13800000002", code);
        assertEquals(0, r.<TokenResp>await("onLoginSuc").getCode());
        // The same correct code used a second time is refused, so a code is good for one login.
        model.login("13800000002", code);
        assertNotEquals(0, r.<TokenResp>await("onLoginSuc").getCode());
    }
}
