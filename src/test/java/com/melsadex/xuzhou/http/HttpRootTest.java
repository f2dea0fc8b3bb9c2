/*
 * Sends two asynchronous posts through HttpRoot.postAsyn to the server started by
 * Bracelet.startServer, each with a ResultCallback that can end in onError, onResponse or
 * postSerMsg. Each callback writes a tag or message into its own slot of a shared array, and the
 * test waits until both slots are set. Then it checks which of the three callbacks each request
 * reached.
 */
package com.melsadex.xuzhou.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melsadex.xuzhou.Bracelet;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.LoginResp;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRootTest {

    /** A refusal (status "0") goes to postSerMsg with the server's message; an unreadable answer to onError. */
    @Test
    public void refusalAndBadAnswerTakeTheirOwnPaths() throws Exception {
        Bracelet.startServer();
        // Slot 0 is the login request and slot 1 the unknown action; null means no answer yet,
        // which the wait below relies on.
        final String[] got = new String[2];
        // The first argument to xzlogin is the user name, left empty here, so the server refuses
        // the login; postSerMsg then stores the server's message in slot 0.
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=xzlogin", ProcessParam.xzlogin("", "昵称"),
                new ResultCallback<LoginResp>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        got[0] = "error";
                    }

                    @Override
                    public void onResponse(LoginResp response) {
                        got[0] = "response";
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        got[0] = baseResp.getMsg();
                    }
                });
        // The action name is one the server does not know, so its answer cannot be read into
        // BaseResp and only the error tag may land in slot 1.
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=noSuchAction", ProcessParam.xzlogin("a", "b"),
                new ResultCallback<BaseResp>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        got[1] = "error";
                    }

                    @Override
                    public void onResponse(BaseResp response) {
                        got[1] = "response";
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        got[1] = "refused";
                    }
                });
        // The two answers may come in either order, so the wait ends only when both slots are
        // filled.
        Bracelet.waitFor(() -> got[0] != null && got[1] != null);
        assertEquals("用户名不能为空", got[0]);
        assertEquals("error", got[1]);
    }
}
