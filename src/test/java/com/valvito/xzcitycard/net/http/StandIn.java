package com.valvito.xzcitycard.net.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.valvito.stub.NewApi;
import com.valvito.stub.StubServer;
import com.valvito.xzcitycard.module.account.login.model.SmsLoginModel;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Test helpers: the running stand-in server, a listener that records its calls, and a bounded wait. */
public final class StandIn {
    private StandIn() {
    }

    /** A listener of type T that keeps the arguments of each call, by method name. */
    public static final class Recorder<T> {
        public final Map<String, Object[]> calls = new ConcurrentHashMap<>();
        public final T listener;

        public Recorder(Class<T> type) {
            StubServer.start();
            // a device has an ANDROID_ID (DeviceUtil's device id); Robolectric's settings start without one
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d3c0ffee0ddba11");
            listener = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : "Recorder";
                }
                calls.put(m.getName(), args == null ? new Object[0] : args);
                return null;
            }));
        }

        /** The first argument of the named call, once it has come. */
        @SuppressWarnings("unchecked")
        public <A> A await(String method) throws InterruptedException {
            Object[] args = awaitArgs(method);
            return args.length == 0 ? null : (A) args[0];
        }

        /** The arguments of the named call, once it has come (idling the main looper, at most 10 s). */
        public Object[] awaitArgs(String method) throws InterruptedException {
            for (int i = 0; i < 500 && !calls.containsKey(method); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Object[] args = calls.remove(method);
            if (args == null) {
                throw new AssertionError(method + " not called; calls: " + calls.keySet());
            }
            return args;
        }
    }

    /** Logs the number in by SMS through SmsLoginModel, stores the tokens as SmsLoginActivity does, and returns them. */
    public static TokenData smsLogin(String mobile) throws InterruptedException {
        Recorder<SmsLoginModel.SmsLoginApiListener> r = new Recorder<>(SmsLoginModel.SmsLoginApiListener.class);
        SmsLoginModel model = new SmsLoginModel(r.listener);
        model.sendSms(mobile);
        RespBase sent = r.await("onSendSmsSuc");
        if (sent.getCode() != 0) {
            throw new AssertionError("sendMsg: " + sent.getCode());
        }
        model.login(mobile, NewApi.lastSmsCode(mobile));
        TokenData data = r.<TokenResp>await("onLoginSuc").getData();
        SecureSharedPreferences.putString("userId", data.getUserId());
        SecureSharedPreferences.putString("ngAccessToken", data.getNgAccessToken());
        SecureSharedPreferences.putString("ngRefreshToken", data.getNgRefreshToken());
        return data;
    }
}
