/*
 * Holds app-wide state in static fields that screens share. Nothing here is persisted, so the
 * fields start as 0, false or null in every new process until some code assigns them.
 */
package com.valvito.xzcitycard.common;

import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;

import java.util.List;

public class Common {
    public static float screenWidthDp;     // 屏幕的宽
    public static boolean isHasNewVersion; // 当前app有没有新版本
    public static String svcVersionName;  //当前app的最新版本名
    public static List<PersonalApp> personalApps; // 首页App数据
    public static boolean isOpenedTrafficAcc;   // 是否查询过交通卡开通状态
    public static boolean isOpenedCitizencard;  // 是否查询过市民卡开通状态
    public static int authenticateStatus;      //  实名认证状态
    public static int busCodeStatus;
    public static boolean isShowWorkerCodePage;
    public static int mainActPageIndex;
    public static String weatherUrl;
}
