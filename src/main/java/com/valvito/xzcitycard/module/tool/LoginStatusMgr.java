/*
 * Decides login state from values in the secure preferences store and wipes those values on
 * logout. The single shared instance has no fields of its own, so all state lives in that store.
 */
package com.valvito.xzcitycard.module.tool;

import android.text.TextUtils;
import android.util.Log;

import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

/**
 * 登录工具类
 */
public class LoginStatusMgr {

    private static LoginStatusMgr loginStatusMgr = new LoginStatusMgr();

    private LoginStatusMgr() {
    }

    public static LoginStatusMgr getInstance() {
        return loginStatusMgr;
    }

    /**
     * 是否已登录
     */
    public boolean isLogined() {
        // 有token 有refreshToken 有userid
        String userId = SecureSharedPreferences.getString("userId");
        String ngAccessToken = SecureSharedPreferences.getString("ngAccessToken");
        String ngRefreshToken = SecureSharedPreferences.getString("ngRefreshToken");
        // Logged in only when all three values are non-empty; an empty string counts the same as a
        // missing one, so a partly cleared store reads as logged out.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(ngAccessToken) && !TextUtils.isEmpty(ngRefreshToken)) {
            return true;
        }
        return false;
    }

    /**
     * 清空账户相关数据
     */
    public void clearAccoutData() {
        Log.i("---->", "clearAccoutData: ");
        // Nulling the tokens and user id is what makes isLogined return false afterwards. The same
        // call also clears the device id, user info and bank tip values, and sets the bus code
        // type to 2.
        SecureSharedPreferences.putString("ngAccessToken", null);
        SecureSharedPreferences.putString("ngRefreshToken", null);
        SecureSharedPreferences.putString("userId", null);
        SecureSharedPreferences.putSerObject("userInfo", null);
        SecureSharedPreferences.putString("deviceId", null);

        //渤海银行开户提示
        SecureSharedPreferences.putString("bhBankOpenTipContent", null);
        SecureSharedPreferences.putString("bhBankOpenTipLink", null);

        //重置上次显示的公交二维码类型
        CacheInfoTool.saveLastBuscodeType(2);
    }

}
