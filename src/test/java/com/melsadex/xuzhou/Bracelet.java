package com.melsadex.xuzhou;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.GetUserInfoResp;
import com.melsadex.xuzhou.http.okhttp.resp.LoginResp;
import com.squareup.okhttp.Request;
import com.valvito.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test helper: the stand-in server, and waiting for the part's asynchronous answers. */
public final class Bracelet {
    private Bracelet() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Signs in as the city-card account {@code username} (xzlogin) and keeps the login as the part does. */
    public static void signIn(String username, String nikeName) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Object[] result = new Object[1];
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=xzlogin", ProcessParam.xzlogin(username, nikeName),
                new Answer<>(result, LoginResp.class));
        waitFor(() -> result[0] != null);
        PreferenceUtil.saveLoginBean(context, ((LoginResp) result[0]).getData());
    }

    /** Completes the signed-in user's profile as the profile screens do (registerbase). */
    public static void completeProfile(String birthday, String sex, String height, String weight, String step)
            throws Exception {
        final Object[] result = new Object[1];
        HttpRoot.postAsyn("http://app-server.example/index.php?m=Api&c=User&a=registerbase",
                ProcessParam.registerbase(RuntimeEnvironment.getApplication(), birthday, sex, height, weight, step),
                new Answer<>(result, BaseResp.class));
        waitFor(() -> result[0] != null);
    }

    /** The signed-in user's profile as the server keeps it (getUserInfo). */
    public static GetUserInfoResp.UserInfo userInfo(Context context) throws Exception {
        final Object[] result = new Object[1];
        HttpRoot.postAsyn("http://api.example/index.php?m=Api&c=User&a=getUserInfo", ProcessParam.getUserInfo(context),
                new Answer<>(result, GetUserInfoResp.class));
        waitFor(() -> result[0] != null);
        return ((GetUserInfoResp) result[0]).getData();
    }

    /** Keeps the answer (or the server's refusal, or the error) in result[0]. */
    private static class Answer<T> extends ResultCallback<T> {
        final Object[] result;

        Answer(Object[] result, Class<T> type) {
            this.result = result;
            mType = type;
        }

        @Override
        public void onError(Request request, Exception e) {
            result[0] = e;
        }

        @Override
        public void onResponse(T response) {
            result[0] = response;
        }

        @Override
        public void postSerMsg(BaseResp baseResp) {
            result[0] = baseResp;
        }
    }

    /** Idles the main looper until {@code done} holds (at most ~10 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
