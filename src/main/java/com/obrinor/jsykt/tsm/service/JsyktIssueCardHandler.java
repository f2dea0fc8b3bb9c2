/*
 * Central entry point for reading transit cards. It binds the issuing services through
 * ServiceOperator, reads card data from the service that matches the given setsmCode, and caches
 * results in a static map keyed by service type. startIssueService or startNFCService must run
 * first, because they store the application context that responseFail and responseSucc use to post
 * to the main thread and that the stop methods use. For the HW code it walks the city
 * configurations from MemberPref one by one and moves to the next city on certain error codes. The
 * BT code reads once through the CUCC service.
 */
package com.obrinor.jsykt.tsm.service;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.obrinor.jsykt.constant.Constant;
import com.obrinor.jsykt.http.business.response.ReadCardInfoEntity;
import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.service.ct.JsyktCtccWalletAirIssueService;
import com.obrinor.jsykt.tsm.service.cu.JsyktCuccWalletAirIssueService;
import com.obrinor.jsykt.tsm.service.hw.HuaweiJstAirIssueService;
import com.obrinor.jsykt.tsm.service.nfc.UnionNfcCardAirIssueService;
import com.obrinor.jsykt.utils.LogUtil;
import com.obrinor.jsykt.utils.MemberPref;
import com.obrinor.jsykt.utils.MobileInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 芯片工具类，管理芯片卡信息
 */
public class JsyktIssueCardHandler {
    private static final String TAG = "JsyktIssueCardHandler";

    /**
     * City list loaded by readCardInTerminal and indexed by getCityHuaweiCardInfo. Because it is
     * static, a later read replaces the list that a lookup still in progress is using.
     */
    private static ReadCardInfoEntity supportCity;
    /**
     * Application context saved by the start methods and by restartService; it stays null until
     * one of them runs.
     */
    private Context mainActivityContext;

    public static final Class HUAWEI = HuaweiJstAirIssueService.class;//华为空中开卡服务
    public static final Class BT_CUCC = JsyktCuccWalletAirIssueService.class;//联通蓝牙开卡服务
    public static final Class CTCC = JsyktCtccWalletAirIssueService.class;//电信SIM卡开卡接口
    public static final Class NFC_CARD = UnionNfcCardAirIssueService.class;  //NFC空中开卡服务

    /**
     * Static cache of the last card read per service key ("terminal_service", "bt_service",
     * "nfc_service"). A read with no card number stores null under its key rather than removing
     * the key.
     */
    public static Map<String, TsmCard> mCacheTsmCardMap = new HashMap<>();

    private JsyktIssueCardHandler() {
    }

    private static JsyktIssueCardHandler jsyktIssueCardHandler = null;

    public static JsyktIssueCardHandler getInstance() {
        if (jsyktIssueCardHandler == null) {
            synchronized (JsyktIssueCardHandler.class) {
                jsyktIssueCardHandler = new JsyktIssueCardHandler();
            }
        }
        return jsyktIssueCardHandler;
    }

    /**
     * 根据运营商类型，读取芯片中信息
     * 目前只支持 华为   以及蓝牙   直连SIM卡和NFC云卡均不支持
     *
     * @param mContext
     * @param setsmCode
     * @param callback
     */
    public void readCardInfoByType(final Context mContext, String setsmCode, final TsmCallback<TsmCard> callback) {
        // Dispatches on the exact setsmCode string. "CT-SWP" always fails with -998, and any other
        // value, null included, fails with -987; both failures are reported directly on the
        // calling thread.
        if ("HW".equals(setsmCode)) { //华为
            readCardInTerminal(mContext, callback);
        } else if ("CU-BT-ZQ".equals(setsmCode)) {//蓝牙
            readCardInBT(mContext, callback);
        } else if ("CT-SWP".equals(setsmCode)) {//sim卡
            readCardInSim(mContext, callback);
        } else {
            callback.onTsmOperateFail("-987", "不支持的卡片类型");
        }
    }

    /**
     * Tries the city at currIndex and, on error 10201 or 10009, recurses with currIndex + 1. For
     * example, with three cities that each fail with 10201, the call for index 3 ends with -2. Any
     * other error stops the walk at once.
     */
    private void getCityHuaweiCardInfo(final Context context, final TsmCallback<TsmCard> callback, final int currIndex) {
        LogUtil.e(TAG, "get huawei cardInfo:" + currIndex);

        // Null means the Huawei service is not bound for this application context or its binder
        // has not connected yet. getBinder then starts a rebind, but this call still fails with
        // -1.
        AbsNfcBinder huawieIssueService = (AbsNfcBinder) ServiceOperator.getInstance().getBinder(context, HUAWEI);
        if (huawieIssueService == null) {
            callback.onTsmOperateFail("-1", "该机型不支持空中开卡");
            return;
        }

        // The bounds check also ends the recursion once every city has been tried; a null list
        // fails on the first call.
        if (supportCity == null || currIndex >= supportCity.size() || currIndex < 0) {
            callback.onTsmOperateFail("-2", "当前应用支持的城市卡片不存在");
            return;
        }

        LogUtil.e(TAG, "get huawei cardInfo:" + supportCity.get(currIndex).getIssuerId());
        // An empty issuer ID stops the walk with -3 instead of moving on to the next city.
        if (TextUtils.isEmpty(supportCity.get(currIndex).getIssuerId())) {
            callback.onTsmOperateFail("-3", "无效的城市配置信息");
            return;
        }

        //开始查询卡片
        huawieIssueService.readCardInfo(new TsmCallback<TsmCard>() {
            @Override
            public void onTsmOperateSuccess(final TsmCard card) {
                // Records the matching city's issuer ID in the global Constant field before the
                // card is tagged and cached under "terminal_service".
                Constant.CURRENT_CARD_ISSUERID = supportCity.get(currIndex).getIssuerId();
                card.setSetsmCode("HW");
                card.setCardBusiness("1");//手机闪付
                putCard2Map("terminal_service", card);
                // Unlike the BT path, this result goes to the callback on whatever thread the
                // service calls back on, without being posted to the main looper.
                callback.onTsmOperateSuccess(card);
            }

            @Override
            public void onTsmOperateFail(String errCode, String sessionId) {
                LogUtil.e(TAG, "get huawei cardInfo fail :" + errCode + ", " + sessionId);
                if ("10201".equals(errCode) || "10009".equals(errCode)) {
                    getCityHuaweiCardInfo(context, callback, currIndex + 1);
                } else { //其他错误
                    callback.onTsmOperateFail(errCode, sessionId);
                }
            }
        }, supportCity.get(currIndex).getIssuerId(), "");
    }

    /**
     * 读取终端华为卡片信息
     *
     * @param mContext 上下文
     */
    private void readCardInTerminal(final Context mContext, final TsmCallback<TsmCard> callback) {
        // HUAWEI is set as the active service class before the manufacturer check, so it stays set
        // even when the check fails.
        JustGoAirIssueServiceHelper.getInstance().setServiceClazz(HUAWEI);
        //检查是否为华为设备
        boolean hwPayValid = Build.MANUFACTURER.toUpperCase().equals("HUAWEI") || Build.MANUFACTURER.toUpperCase().equals("HONOR");
        // The manufacturer must be HUAWEI or HONOR, compared in upper case so that letter case
        // does not matter.
        if (!hwPayValid) {
            callback.onTsmOperateFail("-99", "当前不支持非华为设备开卡");
            return;
        }

        //读取所有支持华为空中开卡的城市配置
        supportCity = MemberPref.getInstance(mContext).getAllSupportConfig();
        // A null list is only logged here; getCityHuaweiCardInfo then fails with -2.
        if (supportCity == null) {
            LogUtil.e(TAG, "get huawei cardInfo all support is null!");
        } else {
            LogUtil.i(TAG, "get huawei cardInfo all support size:" + supportCity.size());
        }

        //查询多个城市卡
        getCityHuaweiCardInfo(mContext, callback, 0);
    }

    /**
     * 读取联通蓝牙卡片信息
     *
     * @param mContext 上下文
     */
    public void readCardInBT(final Context mContext, final TsmCallback<TsmCard> tsmCallback) {
        JustGoAirIssueServiceHelper.getInstance().setServiceClazz(BT_CUCC);
        LogUtil.i("in sim read cucc bt card info");
        AbsNfcBinder cuccIssueService = (AbsNfcBinder) ServiceOperator.getInstance().getBinder(mContext,
                BT_CUCC);
        if (cuccIssueService == null) {
            // responseFail posts to the main looper, so it needs mainActivityContext from a start
            // method.
            responseFail(tsmCallback, "-99", "启动蓝牙服务失败");
            return;
        }
        cuccIssueService.readCardInfo(new TsmCallback<TsmCard>() {
            @Override
            public void onTsmOperateSuccess(TsmCard card) {
                // cardBusiness is "2" for Bluetooth reads and "1" for Huawei reads.
                card.setCardBusiness("2");//蓝牙
                card.setSetsmCode("CU-BT-ZQ");
                putCard2Map("bt_service", card);
                responseSucc(tsmCallback, card);
            }

            @Override
            public void onTsmOperateFail(String errCode, String errMsg) {
                responseFail(tsmCallback, errCode, errMsg);
            }
        }, "", "");
    }

    /**
     * 将获取到的卡号以及当前城市卡信息缓存起来，方便后续调用
     *
     * @param key  业务服务类型
     * @param card 卡片信息
     */
    final void putCard2Map(String key, TsmCard card) {
        // A card is cached only when it is non-null and has a non-empty card number. Otherwise the
        // key maps to null, so getCacheCardMap shows the key as present but empty.
        if ((card != null && !TextUtils.isEmpty(card.getCardNo())) || (card != null && !TextUtils.isEmpty(card.getCardNo()))) {
            mCacheTsmCardMap.put(key, card);
        } else {
            mCacheTsmCardMap.put(key, null);
        }
    }

    /**
     * 开启发卡的服务，准备连接
     *
     * @param mContext
     */
    public void startIssueService(Context mContext) {
        // Stores the application context that stopIssueService and the response methods use later.
        mainActivityContext = mContext.getApplicationContext();
        LogUtil.i("phone type :" + Build.MANUFACTURER);
        boolean hwPayValid = Build.MANUFACTURER.toUpperCase().equals("HUAWEI") || Build.MANUFACTURER.toUpperCase().equals("HONOR");
        if (hwPayValid) {
            // The Huawei service is bound only on Huawei or Honor devices, while the CUCC
            // Bluetooth service is bound on every device.
            ServiceOperator.getInstance().start(ServiceOperator.ConnFlags.BIND, mContext, HUAWEI, null);
        }

        MobileInfoUtil.getPhoneType(mContext);

        LogUtil.w("start cucc BT services");
        ServiceOperator.getInstance().start(ServiceOperator.ConnFlags.BIND, mContext, BT_CUCC, null);
    }

    /**
     * 关闭发卡的服务
     */
    public void stopIssueService() {
        boolean hwPayValid = Build.MANUFACTURER.toUpperCase().equals("HUAWEI") || Build.MANUFACTURER.toUpperCase().equals("HONOR");
        if (hwPayValid) {
            // This stop relies on mainActivityContext set by startIssueService, which maps to the
            // same application context and so the same connection key used when binding.
            ServiceOperator.getInstance().stop(mainActivityContext, HUAWEI);
        }

        MobileInfoUtil.getPhoneType(mainActivityContext);
        ServiceOperator.getInstance().stop(mainActivityContext, BT_CUCC);
    }

    /**
     * 读取SIM卡的操作，目前不支持
     *
     * @param mContext 上下文
     */
    private void readCardInSim(final Context mContext, final TsmCallback<TsmCard> callback) {
        callback.onTsmOperateFail("-998", "不支持SIM卡");
    }

    /**
     * 开启NFC空中开卡的服务
     *
     * @param mContext
     */
    public void startNFCService(Context mContext) {
        mainActivityContext = mContext.getApplicationContext();
        LogUtil.w("start NFC services");
        // The NFC service is bound on every device, regardless of manufacturer.
        ServiceOperator.getInstance().start(ServiceOperator.ConnFlags.BIND, mContext, NFC_CARD, null);
    }

    /**
     * 关闭NFC空中开卡的服务
     */
    public void stopNFCService() {
        LogUtil.w("stop NFC services");
        ServiceOperator.getInstance().stop(mainActivityContext, NFC_CARD);
    }

    public void putNFCCardInfo(TsmCard card) {
        // Stores the card as given, null included, under the key that getNFCCardInfo reads.
        mCacheTsmCardMap.put("nfc_service", card);
    }

    public void clearNFCCardInfo() {
        mCacheTsmCardMap.remove("nfc_service");
    }

    /**
     * 获取NFC卡片的信息
     *
     * @return 当前服务
     */
    public TsmCard getNFCCardInfo() {
        return mCacheTsmCardMap.get("nfc_service");
    }

    /**
     * 获取缓存的业务卡片信息
     *
     * @return
     */
    public Map<String, TsmCard> getCacheCardMap() {
        // Returns the live static map, so changes made by callers show up in every later read.
        return mCacheTsmCardMap;
    }

    /**
     * 华为接口调用失败后，重新连接服务
     *
     * @param mContext
     */
    public void restartService(Context mContext) {
        LogUtil.w("connect 2 aidl fail, restart service...");
        // Unbinds first so that start creates a fresh connection object; without this stop, start
        // would reuse the stored connection. Rebinding happens only on Huawei or Honor devices.
        ServiceOperator.getInstance().stop(mContext, HUAWEI);
        mainActivityContext = mContext.getApplicationContext();
        boolean hwPayValid = Build.MANUFACTURER.toUpperCase().equals("HUAWEI") || Build.MANUFACTURER.toUpperCase().equals("HONOR");
        if (hwPayValid) {
            ServiceOperator.getInstance().start(ServiceOperator.ConnFlags.BIND, mContext, HUAWEI, null);
        }
    }


    final <T> void responseFail(final TsmCallback<T> callback,
                                final String errCode, final String errMsg) {
        // Posts to the main looper so the callback runs on the UI thread; mainActivityContext must
        // already be set by a start method.
        new Handler(mainActivityContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTsmOperateFail(errCode, errMsg);
                }
            }
        });

    }

    /**
     * Uses the same main-thread posting as responseFail, so the same start-method precondition
     * applies.
     */
    final <T> void responseSucc(final TsmCallback<T> callback, final T result) {
        new Handler(mainActivityContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTsmOperateSuccess(result);
                }
            }
        });
    }
}
