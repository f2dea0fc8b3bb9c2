package com.valvito.xzcitycard.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvpview.activity.BindingBusCardActivity;

/**
 * App helpers of the OLD screens (string resources, the bound city card, id checks) on top of the
 * library's CommonUtils.
 */
public class CommonUtils extends com.github.jalriro.tools.CommonUtils {

    public static String getString(int resId) {
        return CustomApp.getInstance().getString(resId);
    }

    /**
     * The logged-in user's city card number, or null after telling the user to bind one and
     * opening the binding screen.
     */
    public static String bindCardCheck(Context context) {
        if (bindCardCheckNoAutoTip(context)) {
            return GlobalVariables.getInstance().getUser().getUserExtend().getCityCardNo();
        }
        PubUtils.popTipOrWarn(context, "请先绑定市民卡");
        context.startActivity(new Intent(context, BindingBusCardActivity.class));
        return null;
    }

    public static boolean bindCardCheckNoAutoTip(Context context) {
        User user = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = user == null ? null : user.getUserExtend();
        return userExtend != null && !TextUtils.isEmpty(userExtend.getCityCardNo());
    }

    /**
     * A valid id card number of Xuzhou (3203...); otherwise tells the user what is wrong.
     */
    public static boolean checkXzIdCard(String idCard) {
        Context context = CustomApp.getInstance();
        if (TextUtils.isEmpty(idCard)) {
            PubUtils.popTipOrWarn(context, "身份证号码不能为空");
        } else if (!IdCardValidator.isIdcard(idCard)) {
            PubUtils.popTipOrWarn(context, "请输入正确的身份证号码");
        } else if (!idCard.startsWith("3203")) {
            PubUtils.popTipOrWarn(context, "请输入徐州身份证号码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The code handed with the account to the plugin apps: the MD5 of the account name.
     */
    public static String getVerifyCode(String username) {
        return toMD5(username);
    }
}
