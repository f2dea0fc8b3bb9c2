/*
 * Runs JalriroNetHelper against the stub server. Each request gets a callback that stores its
 * value or VolleyError in one shared result slot. await pumps the main looper until that slot
 * fills, then empties it, so the requests run one at a time and in order.
 */
package com.github.jalriro.net.volley.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.jalriro.net.volley.ServerError;
import com.github.jalriro.net.volley.VolleyError;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.utils.JalriroNetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JalriroNetTest {

    /**
     * JSON answers are parsed into this class, so its field names must match the answer's keys.
     */
    static class VersionAnswer {
        String code;
        Object returnValue;
    }

    private static final String VERSION_URL = "https://app.citycard.example/app/apkVersion/getApkVersionById";

    /**
     * A one-element array lets the anonymous callbacks write the result; null means no answer yet.
     */
    private final Object[] result = new Object[1];

    private <T> NetCallback<T> callback() {
        return new NetCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result[0] = value;
            }

            @Override
            public void onError(VolleyError error) {
                result[0] = error;
            }
        };
    }

    /**
     * Waits at most about 5 s (200 × 25 ms) and returns null if nothing arrived. The following
     * cast and assertions then fail.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Object value = result[0];
        // Clearing the slot keeps the next await from seeing this answer.
        result[0] = null;
        return value;
    }

    @Test
    public void requestSucceedsOrReportsTheError() throws Exception {
        StubServer.start();
        JalriroNetHelper net = new JalriroNetHelper(RuntimeEnvironment.getApplication());

        // An id with no published version answers code 0000 and no returnValue.
        net.getForJson(new RequestInfo(VERSION_URL, Collections.singletonMap("id", "com.example.none")),
                this.<VersionAnswer>callback(), VersionAnswer.class);
        VersionAnswer answer = (VersionAnswer) await();
        assertEquals("0000", answer.code);
        assertNull(answer.returnValue);

        net.post(VERSION_URL, Collections.<String, String>emptyMap(), this.<String>callback());
        // A post with no parameters comes back as raw text carrying code 000001.
        assertTrue(((String) await()).contains("\"code\":\"000001\""));

        // An unknown path returns 404, which arrives through onError as a ServerError.
        net.get("https://app.citycard.example/app/apkVersion/none", null, this.<String>callback());
        ServerError error = (ServerError) await();
        assertEquals(404, error.networkResponse.statusCode);
        // Three requests were made, but only the two to VERSION_URL count toward it, so the access
        // count is kept per URL.
        assertEquals(2, net.getInterfaceAccessTime(VERSION_URL));
    }
}
