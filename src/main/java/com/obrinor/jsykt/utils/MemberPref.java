/*
 * Keeps the login token, the app configuration and the supported-card list in one private
 * preferences file, with the two configs stored as JSON through JsonUtil. getInstance builds a
 * single shared instance from the application context. getIssuerIDByCity and getAidByIssuerID read
 * the stored configs back, so the issuer ID found for a city can be passed on to look up that
 * card's AID.
 */
package com.obrinor.jsykt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinor.jsykt.http.business.response.GetAllCardInfoResult;
import com.obrinor.jsykt.http.business.response.GetAppletAidResult;
import com.obrinor.jsykt.http.business.response.ReadCardInfoEntity;

/**
 * 用户信息存储：登录token、应用配置及所有支持的卡片配置
 */
public class MemberPref {

    private static final String NAME = "jsykt_member";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_APP_CONFIG = "app_id_config";
    private static final String KEY_ALL_SUPPORT = "all_support_config";

    private static MemberPref mInstance;
    private final SharedPreferences pref;

    private MemberPref(Context context) {
        // Using the application context keeps the singleton from holding on to the first caller's
        // Activity.
        pref = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MemberPref getInstance(Context context) {
        if (mInstance == null) {
            // Once the instance exists, the context passed to later calls is ignored.
            mInstance = new MemberPref(context);
        }
        return mInstance;
    }

    public void setToken(String token) {
        // apply writes to disk in the background, but the new value can be read from these
        // preferences at once.
        pref.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        return pref.getString(KEY_TOKEN, null);
    }

    public void saveAppIDConfig(GetAppletAidResult result) {
        pref.edit().putString(KEY_APP_CONFIG, JsonUtil.toJson(result)).apply();
    }

    public GetAppletAidResult getAppIDConfig() {
        return JsonUtil.fromJson(pref.getString(KEY_APP_CONFIG, null), GetAppletAidResult.class);
    }

    /**
     * Keeps only the card list; null when the result holds none.
     */
    public void saveAllSupportConfig(GetAllCardInfoResult result) {
        // Putting null removes the key, so a later getAllSupportConfig reads null and returns
        // null.
        pref.edit().putString(KEY_ALL_SUPPORT, result == null ? null : JsonUtil.toJson(result.getCardList())).apply();
    }

    public ReadCardInfoEntity getAllSupportConfig() {
        return JsonUtil.fromJson(pref.getString(KEY_ALL_SUPPORT, null), ReadCardInfoEntity.class);
    }

    /**
     * 按城市编码取应用配置中的发卡方ID，没有时为null
     */
    public String getIssuerIDByCity(String cityCode) {
        GetAppletAidResult config = getAppIDConfig();
        if (config == null || config.getCityInfoList() == null) {
            return null;
        }
        // The first city whose code equals cityCode wins, and a null cityCode matches none.
        for (GetAppletAidResult.CityInfo city : config.getCityInfoList()) {
            if (city.getCityCode() != null && city.getCityCode().equals(cityCode)) {
                return city.getIssuerId();
            }
        }
        return null;
    }

    /**
     * 按发卡方ID取卡片应用AID，没有时为null
     */
    public String getAidByIssuerID(String issuerId) {
        ReadCardInfoEntity all = getAllSupportConfig();
        if (all == null || issuerId == null) {
            return null;
        }
        for (ReadCardInfoEntity.CardInfo info : all) {
            if (issuerId.equals(info.getIssuerId())) {
                return info.getAid();
            }
        }
        return null;
    }
}
