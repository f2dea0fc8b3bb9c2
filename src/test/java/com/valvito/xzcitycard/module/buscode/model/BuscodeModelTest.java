/*
 * Drives BuscodeModel against the users that NewApi keeps and reads the model's callbacks through
 * a Recorder. The first test checks a successful ride-code answer. It must carry the user's
 * traffic account number, its string field must decode back to the same data, and its QR field
 * must be a Base64 PNG. The second test changes the account's state step by step and checks the
 * answer code that comes back each time.
 */
package com.valvito.xzcitycard.module.buscode.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvito.stub.NewApi;
import com.valvito.xzcitycard.module.buscode.model.tool.BuscodeTool;
import com.valvito.xzcitycard.module.main.model.MineModel;
import com.valvito.xzcitycard.net.http.StandIn;
import com.valvito.xzcitycard.net.http.StandIn.Recorder;
import com.valvito.xzcitycard.net.http.bean.resp.BuscodeBean;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class BuscodeModelTest {

    @Test
    public void aRideCodeIsAQrImageOfTheAccount() throws Exception {
        TokenData tokens = StandIn.smsLogin("13800000031");
        // Recorder supplies a listener for the callback interface, and await waits for the named
        // callback and returns its argument, here the GetBuscodeResp, so the Recorder must exist
        // before the request is made.
        Recorder<BuscodeModel.ApiCallback> r = new Recorder<>(BuscodeModel.ApiCallback.class);
        new BuscodeModel(r.listener).reqBuscodeList(2);
        GetBuscodeResp resp = r.await("onReqBuscodeSuc");
        assertEquals(0, resp.getCode());
        BuscodeBean code = resp.getData().get(0);
        assertTrue(code.getStaticInstData().contains(NewApi.user(tokens.getUserId()).trafficAccountNo));
        // The encoded string field must decode to exactly the plain data, so both fields describe
        // one code.
        assertEquals(code.getStaticInstData(), BuscodeTool.decode(code.getStaticInstDataStr()));
        byte[] png = Base64.getDecoder().decode(code.getQrBase64());
        // A PNG file starts with one non-ASCII byte followed by the ASCII letters PNG, so only the
        // three bytes from offset 1 are compared.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
    }

    @Test
    public void theAccountsStateRefusesTheCode() throws Exception {
        TokenData tokens = StandIn.smsLogin("13800000032");
        Recorder<BuscodeModel.ApiCallback> r = new Recorder<>(BuscodeModel.ApiCallback.class);
        BuscodeModel model = new BuscodeModel(r.listener);

        // Balance is counted in hundredths, so 150 is ¥1.50, and a request made with it must
        // answer 1002.
        NewApi.user(tokens.getUserId()).balance = 150;
        model.reqBuscodeList(2);
        assertEquals(1002, r.<GetBuscodeResp>await("onReqBuscodeSuc").getCode());

        Recorder<MineModel.ApiListener> mine = new Recorder<>(MineModel.ApiListener.class);
        // The cancellation applied through MineModel changes the same user's record, and the
        // balance is still 150 afterwards, so the second request answering 1011 rather than 1002
        // shows the cancellation case comes first.
        new MineModel(mine.listener).accountSafeCancel();
        assertEquals(0, mine.<RespBase>await("onAccountSafeCancelSuc").getCode());
        model.reqBuscodeList(2);
        assertEquals(1011, r.<GetBuscodeResp>await("onReqBuscodeSuc").getCode());
    }
}
