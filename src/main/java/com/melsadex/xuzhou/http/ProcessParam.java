/*
 * Builds the form-field maps that the HTTP layer posts to the server, one static method per
 * request. Each method allocates a new HashMap, fills it with fixed keys the server reads, and
 * returns it, so a caller may change its map without touching other requests. Most methods add the
 * current user's uid read from PreferenceUtil through the given Context; changeAvatar instead uses
 * the application context and also adds ukey. The two upload methods pack their values into a
 * one-element JSON array with a time tag and send it as a single json field.
 */
package com.melsadex.xuzhou.http;

import android.content.Context;
import android.util.Log;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; each result depends only on the arguments, stored preferences and, for uploads,
 * the current time tag.
 */
public class ProcessParam {

    /**
     * Sends no uid; values are put as given, and a null argument becomes a null map value.
     */
    public static Map<String, String> login(String login, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("login", login);
        params.put("password", password);
        return params;
    }

    public static Map<String, String> sendRegCode(String phone){
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        return params;
    }

    public static Map<String, String> checkRegCode(String phone, String code){
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    /**
     * Both password and repassword are sent; nothing here compares them.
     */
    public static Map<String, String> register(String phone, String code, String password, String repassword){
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("repassword", repassword);
        return params;
    }

    /**
     * The uid comes from preferences, so the profile fields are tied to whichever id is stored
     * when this is called.
     */
    public static Map<String, String> registerbase(Context context, String birthday, String sex, String height, String weight, String step){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("birthday", birthday);
        params.put("sex", sex);
        params.put("height", height);
        params.put("weight", weight);
        params.put("step", step);
        return params;
    }

    /**
     * Takes no Context and reads both uid and ukey through PapaApplication's stored context; the
     * image value goes under the key avater, spelled as the parameter is.
     */
    public static Map<String, String> changeAvatar(String avater){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(PapaApplication.getmContext()));
        params.put("ukey", PreferenceUtil.getUkey(PapaApplication.getmContext()));
        params.put("avater", avater);
        return params;
    }

    public static Map<String, String> updateNickname(Context context, String nickname){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("nickname", nickname);
        return params;
    }

    public static Map<String, String> updateSex(Context context, String sex){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("sex", sex);
        return params;
    }

    /**
     * Sends the height under the generic key value rather than height.
     */
    public static Map<String, String> updateHeight(Context context, String value){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("value", value);
        return params;
    }

    public static Map<String, String> updateBirthday(Context context, String birthday){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("birthday", birthday);
        return params;
    }

    public static Map<String, String> updatePwd(Context context, String oldpassword, String password, String repassword){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("oldpassword", oldpassword);
        params.put("password", password);
        params.put("repassword", repassword);
        return params;
    }

    /**
     * Passes type, date and style through unchanged; SportFragment sends empty date and style for
     * the current period, and a chart-edge date with style next or empty when paging.
     */
    public static Map<String, String> stepsMonitor(Context context, String type, String date, String style){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("type", type);
        params.put("date", date);
        params.put("style", style);
        return params;
    }

    /**
     * Wraps one reading as a one-element array whose object holds s for the data and t for the
     * time tag; if building the JSON throws, the data is logged and the map goes back holding only
     * uid, so the request carries no json field.
     */
    public static Map<String, String> stepsUpload(Context context, String data){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("s",data);
            object.put("t",CommonMethod.getTimeTag());
            jsonArray.put(object);
            params.put("json", jsonArray.toString());
        }catch (JSONException e){
            Log.e("ProcessParam","stepsUpload--" + data);
        }
        return params;
    }

    /**
     * Same shape as stepsUpload with keys d, s and t, for example d "a" and s "b" give one object
     * with d a, s b and the current tag; a JSON failure likewise leaves only uid.
     */
    public static Map<String, String> sleepUpload(Context context, String d, String s){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("d", d);
            object.put("s", s);
            object.put("t", CommonMethod.getTimeTag());
            jsonArray.put(object);
            params.put("json", jsonArray.toString());
        }catch (JSONException e){
            Log.e("ProcessParam","sleepUpload--" + d + "," + s);
        }
        return params;
    }

    /**
     * Only uid is sent; getUserInfo and getKFPhone build the same one-field map, and the caller's
     * endpoint decides what it means.
     */
    public static Map<String, String> unbindingBand(Context context){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        return params;
    }

    public static Map<String, String> getUserInfo(Context context){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        return params;
    }

    public static Map<String, String> orderCreat(Context context, String amount){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("amount", amount);
        return params;
    }

    /**
     * Paging values are sent as strings exactly as given; nothing here checks or converts them.
     */
    public static Map<String, String> orderList(Context context, String pageid, String limit){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("pageid", pageid);
        params.put("limit", limit);
        return params;
    }

    /**
     * Shares out_trade_no, cardstr and cardnostr with payOrderSpecial, which also carries pwd.
     */
    public static Map<String, String> addOrder(Context context, String out_trade_no,String cardstr, String cardnostr){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("out_trade_no", out_trade_no);
        params.put("cardstr", cardstr);
        params.put("cardnostr", cardnostr);
        return params;
    }

    public static Map<String, String> payOrderSpecial(Context context, String pwd, String out_trade_no,String cardstr, String cardnostr){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("pwd", pwd);
        params.put("out_trade_no", out_trade_no);
        params.put("cardstr", cardstr);
        params.put("cardnostr", cardnostr);
        return params;
    }

    /**
     * Needs no Context and sends no uid, only the card number string.
     */
    public static Map<String, String> checkCard(String cardnostr){
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardnostr", cardnostr);
        return params;
    }

    /**
     * Sends the trade number with the caller's payment status string alongside uid.
     */
    public static Map<String, String> returnBand(Context context, String out_trade_no, String paystatus){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        params.put("out_trade_no", out_trade_no);
        params.put("paystatus", paystatus);
        return params;
    }

    /**
     * Both version strings come from the caller and no uid is sent.
     */
    public static Map<String, String> uperVersion(String v,String av){
        Map<String, String> params = new HashMap<String, String>();
        params.put("v", v);
        params.put("av", av);
        return params;
    }


    /**
     * Keys username and nikeName are sent as spelled, without reading any stored uid.
     */
    public static Map<String, String> xzlogin(String username,String nikeName){
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("nikeName", nikeName);
        return params;
    }

    public static Map<String, String> getKFPhone(Context context){
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceUtil.getUid(context));
        return params;
    }

}
