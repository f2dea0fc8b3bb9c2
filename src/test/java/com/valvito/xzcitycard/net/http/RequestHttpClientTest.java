package com.valvito.xzcitycard.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.net.http.StandIn.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHttpClientTest {

    @Test
    public void anHttpErrorIsAFailureAndEveryRequestFinishes() throws Exception {
        Recorder<HttpResponseCallback> r = new Recorder<>(HttpResponseCallback.class);
        RequestHttpClient.get(Const.API_ADDRESS + "/xzapp-biz/no/such/path", null, r.listener);
        String error = r.await("onFailure");
        assertTrue(error, error.contains("404"));
        r.await("onFinish");
        // await removes each call it returns, so an empty map means no success or other callback
        // fired.
        assertEquals(0, r.calls.size());
    }
}
