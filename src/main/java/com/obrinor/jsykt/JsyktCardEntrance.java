/*
 * Acts as the single entry point of the card SDK. It is a lazily created singleton that turns JSON
 * request strings from the host app into server calls through JustGoHttp and into card operations
 * through the binder held by JustGoAirIssueServiceHelper. Each outcome goes to a JsyktCallback.
 * userLogin must run first, because it stores the app config, SPID, token and inner H5 URL that
 * later calls read back from MemberPref and Constant. Card operations go through startService,
 * which picks a service class from the product type prefix and, when no binder exists yet, starts
 * the service and waits 1500 ms. Results are posted to the main looper of the stored application
 * context, and two boolean flags block overlapping card queries and Bluetooth connects.
 */
package com.obrinor.jsykt;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.mps.mpsblesdk.IBleConnectListener;
import com.mps.mpsblesdk.MPSBLESDK;
import com.obrinor.jsykt.bluetooth.BluetoothEntity;
import com.obrinor.jsykt.bluetooth.JstBluetoothManager;
import com.obrinor.jsykt.constant.CityEnv;
import com.obrinor.jsykt.constant.Constant;
import com.obrinor.jsykt.http.base.JustGoHttp;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback2;
import com.obrinor.jsykt.http.base.config.NetConfig;
import com.obrinor.jsykt.http.business.IApiService;
import com.obrinor.jsykt.http.business.config.JsyktNetConfig;
import com.obrinor.jsykt.http.business.request.BaseRequest;
import com.obrinor.jsykt.http.business.request.BindBluetoothCardParam;
import com.obrinor.jsykt.http.business.request.QueryOrderDetailParam;
import com.obrinor.jsykt.http.business.request.ThirdLoginParam;
import com.obrinor.jsykt.http.business.request.UnbindBluetoothCardParam;
import com.obrinor.jsykt.http.business.response.GetAllCardInfoResult;
import com.obrinor.jsykt.http.business.response.GetAppletAidResult;
import com.obrinor.jsykt.http.business.response.QueryBindedBluetoothCardResult;
import com.obrinor.jsykt.http.business.response.QueryOrderDetailResult;
import com.obrinor.jsykt.http.business.response.ThirdLoginResult;
import com.obrinor.jsykt.sdk.JsyktBaseResponse;
import com.obrinor.jsykt.sdk.JsyktCallback;
import com.obrinor.jsykt.sdk.request.JsyktCardInfoRequest;
import com.obrinor.jsykt.sdk.request.JsyktLoginRequest;
import com.obrinor.jsykt.sdk.request.JsyktOrderOprRequest;
import com.obrinor.jsykt.sdk.response.JsyktBindedBTCardResponse;
import com.obrinor.jsykt.sdk.response.JsyktCardInfoResponse;
import com.obrinor.jsykt.sdk.response.JsyktLoginResponse;
import com.obrinor.jsykt.sdk.response.JsyktQuerySeidResponse;
import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.entity.general.TsmApduResult;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.entity.request.EnrollCardTsmRequest;
import com.obrinor.jsykt.tsm.entity.request.RechargeRequest;
import com.obrinor.jsykt.tsm.service.JsyktIssueCardHandler;
import com.obrinor.jsykt.tsm.service.JustGoAirIssueServiceHelper;
import com.obrinor.jsykt.tsm.service.base.TsmHttpServiceImpl;
import com.obrinor.jsykt.tsm.service.base.TsmInitializer;
import com.obrinor.jsykt.tsm.service.hw.AbsHuaweiAirIssueBinder;
import com.obrinor.jsykt.ui.JsyktWebActivity;
import com.obrinor.jsykt.utils.CommonUtils;
import com.obrinor.jsykt.utils.JsonUtil;
import com.obrinor.jsykt.utils.LogUtil;
import com.obrinor.jsykt.utils.MemberPref;
import com.obrinor.jsykt.utils.PermissionUtil;

/**
 * @Package: com.obrinor.jsykt
 * @ClassName: JsyktCardEntrance
 * @Description: SDK功能入口类
 */
public class JsyktCardEntrance implements JsyktCardEntranceInterface {

    /**
     * Filled from the H5 URL in the applet config that userLogin receives, and null until that
     * request succeeds. Public and static, so it can be read without holding the singleton;
     * startJsyktActivity logs it just before opening JsyktWebActivity.
     */
    public static String mInnerH5URL;
    /**
     * Created on the first getInstance call and then reused, so the network configuration
     * installed by the constructor is set up once per process.
     */
    private static JsyktCardEntrance mInstance;             // SDK操作类，单例模式
    /**
     * Set to true at the start of queryCardInfo and cleared before each result that method sends,
     * so a second call made while one is pending fails at once with code 401 instead of running a
     * second NFC operation.
     */
    private boolean isQuery = false;                        // 卡片信息查询锁，NFC操作多余，不支持多次并发操作
    /**
     * Set in connectToBluetoothDevice and cleared on every failure path there and whenever the
     * MPSBLESDK listener reports back. While it is set, further connect calls fail with 501.
     */
    private boolean isConnect = false;                      // 蓝牙连接锁，避免重复连接操作
    /**
     * Holds the dialog shown while startJsyktActivity logs in. Reset to null when login ends
     * either way.
     */
    private ProgressDialog progressDialog;                  // 加载进度框
    /**
     * Application context that each public entry method stores, taken from the caller's context.
     * responseSucc and responseFail read its main looper, so it must be set before any result is
     * sent.
     */
    private Context mContext;

    /**
     * Returns the application context stored by the latest entry method, or null if none has run
     * yet.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 构造函数：设置网络配置
     */
    private JsyktCardEntrance() {
        // Installs JsyktNetConfig into the shared NetConfig singleton. The constructor is private
        // and getInstance reuses its instance, so this runs once and is in place before any
        // request from this class.
        NetConfig.getInstance().setNetConfigInterface(new JsyktNetConfig());
    }

    /**
     * 静态方法，获取实例
     * @return 返回实例
     */
    public static final JsyktCardEntrance getInstance() {
        // The first call builds the instance, and with it the network configuration; every later
        // call returns that same object.
        if (mInstance == null) {                    // 单例模式，必须为空才创建
            mInstance = new JsyktCardEntrance();
        }
        return mInstance;
    }

    /**
     * 启动不同服务类型的服务并处理回调
     * @param productType 产品类型
     * @param callback 回调
     */
    private void startService(String productType, ServiceCallback callback) {
        // Dispatches on the product type prefix. Types starting with HW or CU-BT-ZQ go through
        // startSingleService with the matching handler class. Empty, CT-SWP and any other type
        // call back at once without touching the service, and the caller's binder null check
        // decides what happens next. For example "CU-BT-ZQ-01" matches the second prefix and
        // selects BT_CUCC, while "TR-01" falls to the last branch.
        LogUtil.i("start service : " + productType);
        if (TextUtils.isEmpty(productType)) {
            callback.doCallback();
        } else if (productType.startsWith("HW")) {             // 华为产品
            startSingleService(callback, JsyktIssueCardHandler.HUAWEI);
        } else if (productType.startsWith("CU-BT-ZQ")) {       // 蓝牙产品
            startSingleService(callback, JsyktIssueCardHandler.BT_CUCC);
        } else if (productType.startsWith("CT-SWP")) {
            // CT-SWP has its own branch but behaves like the default one: no service class is set,
            // no service is started, and the callback runs immediately.
            callback.doCallback();
        } else {                                            // 其他
            callback.doCallback();
        }
    }

    /**
     * 节点判断，启动指定类型的服务
     * @param callback 回调
     * @param clazz 服务类
     */
    private void startSingleService(ServiceCallback callback, Class clazz) {
        // 设置Helper中的服务类，根据服务类类名判断出具体不同的服务类
        JustGoAirIssueServiceHelper.getInstance().setServiceClazz(clazz);
        // 如果当前服务没有启动成功，需要先启动当前的服务
        if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
            // 启动服务前，需要初始化当前的Context，并通过ServiceHandler启动指定服务
            JustGoAirIssueServiceHelper.getInstance().setApplicationContext(mContext);
            // Starting is asynchronous, so the binder is still null right after this call. The
            // delayed callback below gives it 1500 ms to appear, and every caller rechecks
            // getNfcBinder afterwards and fails with 103 if it is still missing.
            JsyktIssueCardHandler.getInstance().startIssueService(mContext);
            // 服务是异步启动的，需要一定的时间，所以服务操作需要延后
            JustGoAirIssueServiceHelper.getInstance().setServiceClazz(clazz);
            // The delay uses doThingsDelay, whose Handler is bound to the calling thread's looper,
            // so the callback runs on that thread after at least 1500 ms.
            doThingsDelay(new Runnable() {
                @Override
                public void run() {
                    callback.doCallback();
                }
            }, 1500);
        } else {
            // A binder already exists from an earlier start, so the callback runs synchronously
            // with no delay. The service class set at the top of this method still applies to this
            // call.
            callback.doCallback();
        }
    }

    /**
     * Shows a progress dialog, runs userLogin with the given JSON, and on success opens
     * JsyktWebActivity from the calling activity. On failure it dismisses the dialog and shows the
     * error message as a short toast. The activity itself is used for the dialog, the toast and
     * startActivity, because a dialog needs a window; only its application context is stored in
     * mContext.
     */
    @Override
    public void startJsyktActivity(final Activity context, String requestInfo) {
        // Stored before login starts, since responseSucc and responseFail need mContext to reach
        // the main looper.
        mContext = context.getApplicationContext();
        final ProgressDialog dialog = new ProgressDialog(context);
        progressDialog = dialog;
        dialog.setMessage("授权中...");
        dialog.show();
        userLogin(context, requestInfo, new JsyktCallback<JsyktLoginResponse>() {
            @Override
            public void onJsyktSuccess(JsyktLoginResponse jsyktBaseResponse) {
                // Both login outcomes arrive through responseSucc or responseFail, so dismissing
                // the dialog here already runs on the main thread.
                dialog.dismiss();
                progressDialog = null;
                LogUtil.d("start activity :" + mInnerH5URL);
                // The intent is built with the application context but started from the activity,
                // so no new-task flag is needed to launch it.
                Intent i = new Intent(mContext, JsyktWebActivity.class);
                context.startActivity(i);
            }

            @Override
            public void onJsyktFail(String errCode, String errMsg) {
                dialog.dismiss();
                progressDialog = null;
                LogUtil.e("login err :" + errCode + ", msg: " + errMsg);
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the JSON into JsyktLoginRequest and records the app id. It then sends two independent
     * requests that share one empty-body BaseRequest: the card list, whose outcome never reaches
     * the callback, and the applet config, whose success chains into thirdLogin with the auth
     * code, package name and signing SHA1. Only the second chain decides the callback, so login
     * can succeed while the card list is still pending or has failed. Network failures map to 102
     * and server errors to 101, with the server code in the message.
     */
    @Override
    public void userLogin(final Context context, String requestInfo, final JsyktCallback<JsyktLoginResponse> callback) {
        LogUtil.d("userLogin start :" + requestInfo);
        // Set before TsmInitializer and BaseRequest use it below.
        mContext = context.getApplicationContext();
        // 初始化TsmService，并设置HTTP请求服务
        TsmInitializer.getInstance().setTsmHttpService(new TsmHttpServiceImpl(mContext));
        // Kept final because the nested thirdLogin callback later reads its auth code.
        final JsyktLoginRequest request = JsonUtil.fromJson(requestInfo, JsyktLoginRequest.class);
        // 设置当前的APPID
        Constant.CURRENT_APPID = request.getAppId();
        // 开始调取后台接口进行登录操作
        // 0. 在JustGo开放平台查询当前芯片的AID信息
        BaseRequest<Object> baseRequest = new BaseRequest<>(mContext, new Object());
        // Errors from this request are only logged and its success result is cached in MemberPref.
        // Nothing waits for it before the applet config request below is sent.
        JustGoHttp.http(IApiService.class).getReadCardList(baseRequest,
                new ActionRequestCallback2<GetAllCardInfoResult>() {
            @Override
            public void onServerReturnError(int code, String errMessage) {
                LogUtil.e("get all Aid error : " + code);
            }

            @Override
            public void onSuccess(GetAllCardInfoResult result) {
                // 将所有的卡片信息存储到Pref中，方便后续使用
                MemberPref.getInstance(context).saveAllSupportConfig(result);
            }

            @Override
            public void onFailure(String errMessage, Exception e) {
                LogUtil.e("get all Aid fail : " + errMessage);
            }
        });
        // 1. 在JustGo开放平台查询当前应用的相关配置
        JustGoHttp.http(IApiService.class).getAppletAid(baseRequest, new ActionRequestCallback2<GetAppletAidResult>() {
            @Override
            public void onSuccess(GetAppletAidResult result) {
                // Runs on whatever thread the HTTP layer calls back on; results only reach the
                // caller later, through the main-looper post in responseSucc or responseFail.
                LogUtil.i("success : " + result.getSpid() + ", " + result.getCityInfoList());
                // 获取成功后，将配置信息存储到Pref中，方便后续使用
                MemberPref.getInstance(context).saveAppIDConfig(result);
                // 赋值SPID
                Constant.CURRENT_SPID = result.getSpid();
                // Cached statically for startJsyktActivity, which logs it right before opening the
                // web page.
                mInnerH5URL = result.getH5Url();
                // 2. 在JustGo开放平台使用AUTHCODE进行登录操作获取Token
                ThirdLoginParam params = new ThirdLoginParam();
                // The auth code comes from the login request parsed before any network call,
                // captured through the final variable.
                params.setAuthCode(request.getAuthCode());
                params.setPackageName(mContext.getPackageName());
                // The app's signing SHA1 is computed from the caller's context and sent together
                // with the package name.
                params.setSignHash(CommonUtils.getSHA1(context));
                // This inner baseRequest shadows the outer one and is built with the caller's
                // context rather than mContext.
                BaseRequest<ThirdLoginParam> baseRequest = new BaseRequest<>(context, params);
                // 调取后台接口进行登录
                JustGoHttp.http(IApiService.class).thirdLogin(baseRequest, new ActionRequestCallback2<ThirdLoginResult>() {
                    @Override
                    public void onSuccess(ThirdLoginResult result) {
                        LogUtil.d("success : " + result.getToken());
                        // The token is persisted before the callback is posted, so a caller
                        // reacting to success finds it already stored in MemberPref.
                        MemberPref.getInstance(mContext).setToken(result.getToken());
                        // 返回成功的相关信息
                        JsyktLoginResponse successResult = new JsyktLoginResponse();
                        // "0" is the success result code used by every response in this class.
                        successResult.setResultCd("0");
                        successResult.setResultMsg("登录成功");
                        successResult.setToken(result.getToken());
                        responseSucc(callback, successResult);
                    }

                    @Override
                    public void onFailure(String errMessage, Exception e) {
                        LogUtil.e("fail : " + errMessage);
                        // Code 102 marks a request that failed to complete, and the transport
                        // error text is appended to the message.
                        responseFail(callback, "102", "网络请求失败：: " + errMessage);
                    }

                    @Override
                    public void onServerReturnError(int code, String errMessage) {
                        LogUtil.e("error : " + errMessage);
                        // Code 101 marks an error returned by the server; both its numeric code
                        // and message are put into the text.
                        responseFail(callback, "101", "网络异常：" + code + ": " + errMessage);
                    }
                });
            }

            @Override
            public void onFailure(String errMessage, Exception e) {
                LogUtil.e("get Aid fail : " + errMessage);
                // When the applet config request fails, thirdLogin is never sent, so no token is
                // stored by this call.
                responseFail(callback, "102", "网络请求失败：: " + errMessage);
            }

            @Override
            public void onServerReturnError(int code, String errMessage) {
                LogUtil.e("get Aid error : " + code);
                // Same 101 mapping as the login step, so the caller cannot tell from the code
                // alone which of the two requests the server rejected.
                responseFail(callback, "101", "网络异常：" + code + ": " + errMessage);
            }
        });
    }

    /**
     * Validates the product type and, for CU-BT-ZQ, that Bluetooth is on. It then starts the
     * matching service, requires the app config cached by login, switches the operating city and
     * SPID to the request's values, and asks the binder to check the device. Only a passing device
     * check gives result code 0. The earlier gates fail with 105, 106, 103 and 104, in that order.
     */
    @Override
    public void checkIssueConditions(final Context context, final String info, final JsyktCallback<JsyktBaseResponse> callback) {
        LogUtil.i("checkIssueConditions start");
        LogUtil.d("checkIssueConditions start :" + info);
        mContext = context.getApplicationContext();
        // 1. 拉起服务
        final JsyktCardInfoRequest request1 = JsonUtil.fromJson(info, JsyktCardInfoRequest.class);
        // The product type is checked before any service starts, so an empty type never reaches
        // startService's empty branch from here.
        if (TextUtils.isEmpty(request1.getProductType())) {
            responseFail(callback, "105", "无效的产品类型");        // 无效的产品类型
            return;
        }
        // Only an exact CU-BT-ZQ match is checked for Bluetooth, while startService sends any type
        // with that prefix to the Bluetooth service.
        if ("CU-BT-ZQ".equals(request1.getProductType()) && !JstBluetoothManager.getInstance(mContext).isBTOpen()) {
            // 没有打开蓝牙
            responseFail(callback, "106", "请打开蓝牙开关");
            return;
        }
        startService(request1.getProductType(), new ServiceCallback() {
            @Override
            public void doCallback() {
                // 2. 检查服务有没有启动成功
                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                    // startService calls back even when it started nothing, so a null binder here
                    // covers both a slow service start and product types that have no service
                    // branch.
                    responseFail(callback, "103", "拉起服务失败");
                    return;
                }
                // 3. 检查当前用户是否设置过AppIDConfig，防止为空
                GetAppletAidResult result = MemberPref.getInstance(context).getAppIDConfig();
                // The config is written to MemberPref by userLogin, so null here means it has not
                // been stored yet for this app.
                if (result == null) {
                    responseFail(callback, "104", "没有获取到当前应用配置，请联系省公司配置");
                    return;
                }
                // 4. 设置当前的城市信息为传入的城市
                final JsyktCardInfoRequest request2 = JsonUtil.fromJson(info, JsyktCardInfoRequest.class);
                // City and SPID are global static state shared by every operation, so the last
                // call to set them wins for any operation still in progress.
                CityEnv.setOperateCityInfo(request2.getCityCode());
                Constant.CURRENT_SPID = result.getSpid();
                // 5. 调取检测接口
                JustGoAirIssueServiceHelper.getInstance().getNfcBinder().checkDeviceStatus(new TsmCallback<Object>() {
                    @Override
                    public void onTsmOperateSuccess(Object result) {
                        JsyktBaseResponse baseResult = new JsyktBaseResponse();
                        baseResult.setResultCd("0");
                        baseResult.setResultMsg("检测通过");
                        responseSucc(callback, baseResult);
                    }

                    @Override
                    public void onTsmOperateFail(String errCode, String errMsg) {
                        // TSM error codes and messages are passed through unchanged, so the caller
                        // may receive codes outside this class's own numbering.
                        responseFail(callback, errCode, errMsg);
                    }
                });

            }
        });
    }

    /**
     * Runs the same gates as checkIssueConditions: product type, Bluetooth, service start, cached
     * config, then city and SPID. Its final step reads the chip identifier through readSEIDNow and
     * returns it in the cplc field of the response.
     */
    @Override
    public void querySeId(final Context context, final String queryInfos, final JsyktCallback<JsyktQuerySeidResponse> callback) {
        LogUtil.i("querySeId start");
        LogUtil.d("querySeId start :" + queryInfos);
        mContext = context.getApplicationContext();
        final JsyktCardInfoRequest request1 = JsonUtil.fromJson(queryInfos, JsyktCardInfoRequest.class);
        if (TextUtils.isEmpty(request1.getProductType())) {
            responseFail(callback, "105", "无效的产品类型");        // 无效的产品类型
            return;
        }
        // Bluetooth is required only for the exact CU-BT-ZQ type, matching the check in
        // checkIssueConditions.
        if ("CU-BT-ZQ".equals(request1.getProductType()) && !JstBluetoothManager.getInstance(mContext).isBTOpen()) {
            // 没有打开蓝牙
            responseFail(callback, "106", "请打开蓝牙开关");
            return;
        }
        // 1. 拉起服务
        startService(request1.getProductType(), new ServiceCallback() {
            @Override
            public void doCallback() {
                // 2. 检查服务有没有启动成功
                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                    responseFail(callback, "103", "拉起服务失败");
                    return;
                }
                // 3. 检查当前用户是否设置过AppIDConfig，防止为空
                GetAppletAidResult result = MemberPref.getInstance(context).getAppIDConfig();
                if (result == null) {
                    // Same code 104 as the other gates, but this message points the caller to the
                    // login interface.
                    responseFail(callback, "104", "没有获取到当前应用配置，请确认是否已调用login接口");
                    return;
                }
                // 4. 设置当前的城市信息为传入的城市
                final JsyktCardInfoRequest request2 = JsonUtil.fromJson(queryInfos, JsyktCardInfoRequest.class);
                // The operating city must be set before readSEIDNow, since the binder call takes
                // no city argument.
                CityEnv.setOperateCityInfo(request2.getCityCode());
                Constant.CURRENT_SPID = result.getSpid();
                // 5. 调取读取芯片标识接口
                JustGoAirIssueServiceHelper.getInstance().getNfcBinder().readSEIDNow(new TsmCallback<String>() {
                    @Override
                    public void onTsmOperateSuccess(String result) {
                        JsyktQuerySeidResponse baseResult = new JsyktQuerySeidResponse();
                        baseResult.setResultCd("0");
                        baseResult.setResultMsg("获取芯片标识成功");
                        // The string from the binder is stored in cplc as is, without parsing.
                        baseResult.setCplc(result);
                        responseSucc(callback, baseResult);
                    }

                    @Override
                    public void onTsmOperateFail(String errCode, String errMsg) {
                        responseFail(callback, errCode, errMsg);
                    }
                });

            }
        });
    }

    /**
     * Starts the service for the requested product type, then fetches the order named by orderId
     * and picks a path from its biz type and app status. Orders of biz type 2 or 0 in an accepted
     * status go on. Statuses 301, 302 and 304 recharge the card already in the order. Statuses
     * 201, 202 and 204 enroll a card first, read it back, then either finish for biz type 0 or
     * recharge through the private recharge method. Own errors use codes 201 to 206 and 306, plus
     * the shared 101 to 106.
     */
    @Override
    public void issueCard(final Context context, final String info, final JsyktCallback<JsyktBaseResponse> callback) {
        LogUtil.i("issueCard start");
        LogUtil.d("issueCard start :" + info);
        mContext = context.getApplicationContext();
        final JsyktOrderOprRequest request1 = JsonUtil.fromJson(info, JsyktOrderOprRequest.class);
        if (TextUtils.isEmpty(request1.getProductType())) {
            responseFail(callback, "105", "无效的产品类型");        // 无效的产品类型
            return;
        }
        // Bluetooth is checked before startService, so a closed adapter fails without starting any
        // service.
        if ("CU-BT-ZQ".equals(request1.getProductType()) && !JstBluetoothManager.getInstance(mContext).isBTOpen()) {
            // 没有打开蓝牙
            responseFail(callback, "106", "请打开蓝牙开关");
            return;
        }
        startService(request1.getProductType(), new ServiceCallback() {
            @Override
            public void doCallback() {
                // 检查服务有没有启动成功
                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                    responseFail(callback, "103", "拉起服务失败");
                    return;
                }
                // 1. 在JustGo开放平台查询开卡订单详情
                QueryOrderDetailParam orderParams = new QueryOrderDetailParam();
                // The JSON is parsed again inside the callback; its product type is later compared
                // with the order's.
                final JsyktOrderOprRequest request = JsonUtil.fromJson(info, JsyktOrderOprRequest.class);
                orderParams.setMainOrderId(request.getOrderId());// 查询主订单详情需要主订单号码:mainOrderId
                // Uses mContext, which this call set on entry.
                BaseRequest<QueryOrderDetailParam> baseRequest2 = new BaseRequest<>(mContext, orderParams);
                LogUtil.i("query order detail..." + request.getOrderId());
                JustGoHttp.http(IApiService.class).queryOrderDetail(baseRequest2, new ActionRequestCallback2<QueryOrderDetailResult>() {
                    @Override
                    public void onSuccess(QueryOrderDetailResult result) {
                        LogUtil.e("success : " + result.getMainOrderId());
                        // A response without a main order id counts as an unusable order and fails
                        // with 201.
                        if (TextUtils.isEmpty(result.getMainOrderId())) {
                            responseFail(callback, "201", "订单信息错误");
                            return;
                        }
                        // Biz type 2 or 0 goes on. Any other value, such as 1, which the public
                        // recharge method requires, is rejected here with 202.
                        if ("2".equals(result.getOrderBizType()) || "0".equals(result.getOrderBizType())) {
                            // 开卡订单
                        } else {
                            // 订单不是开卡订单，不做操作
                            responseFail(callback, "202", "传入的订单不是开卡订单");
                            return;
                        }
                        String appStatus = result.getAppStatus();
                        // Status 900 is rejected with the server's own display status as the
                        // message.
                        if ("900".equals(appStatus)) {
                            // 状态错误
                            responseFail(callback, "203", result.getDisplayStatus());
                            return;
                        }
                        // Whitelist of statuses that may go on. For example status 203 is not
                        // listed, so it ends with code 204 and the display status appended to the
                        // message.
                        if ("201".equals(appStatus) || "202".equals(appStatus) || "301".equals(appStatus) || "302".equals(appStatus)
                                || "304".equals(appStatus) || "204".equals(appStatus)) {
                            // 可以进行继续的操作
                        } else {
                            responseFail(callback, "204", "当前订单状态不支持继续操作:" + result.getDisplayStatus());
                            return;
                        }
                        // 设置当前的城市信息为传入的城市
                        CityEnv.setOperateCityInfo(result.getCityCode());
                        // Statuses 301, 302 and 304 skip enrollment and recharge the card number
                        // already in the order, with balance 0 and order type PRE-ORDER.
                        if ("301".equals(appStatus) || "302".equals(appStatus) || "304".equals(appStatus)) {
                            // 需要充值，充值订单
                            RechargeRequest rechargeRequest = new RechargeRequest();
                            rechargeRequest.setCardNumber(result.getCardNo());
                            rechargeRequest.setBalance("0");
                            rechargeRequest.setOrderType("PRE-ORDER");
                            // The requested and ordered product types must match exactly,
                            // otherwise 306. On this path only the HW and CU prefixes are handled;
                            // any other type fails with 205.
                            if (request.getProductType().equals(result.getProductType())) {
                                if (result.getProductType().startsWith("HW")) {
                                    rechargeRequest.setOrderID(result.getMainOrderId());
                                    // The service class is switched before the binder is checked
                                    // again, so the check applies to the class that matches the
                                    // order's product type.
                                    JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.HUAWEI);
                                    if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                                        responseFail(callback, "103", "拉起卡片服务失败，请重试");
                                        return;
                                    }
                                } else if (result.getProductType().startsWith("CU")) {
                                    rechargeRequest.setOrderID(result.getMainOrderId());
                                    // Any product starting with CU selects BT_CUCC here, though
                                    // startService above only starts that service for the CU-BT-ZQ
                                    // prefix.
                                    JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.BT_CUCC);
                                    if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                                        responseFail(callback, "103", "拉起卡片服务失败，请重试");
                                        return;
                                    }
                                } else {
                                    responseFail(callback, "205", "不支持此产品类型");
                                    return;
                                }
                            } else {
                                responseFail(callback, "306", "订单中卡片类型与选择的卡片类型不一致");
                                return;
                            }
                            // The recharge result is reported directly. The success message names
                            // only the recharge, since no card was enrolled on this path.
                            JustGoAirIssueServiceHelper.getInstance().getNfcBinder().recharge(rechargeRequest, new TsmCallback<TsmApduResult>() {
                                @Override
                                public void onTsmOperateSuccess(TsmApduResult result1) {
                                    JsyktBaseResponse successResult = new JsyktBaseResponse();
                                    successResult.setResultCd("0");
                                    successResult.setResultMsg("充值成功");
                                    responseSucc(callback, successResult);
                                }

                                @Override
                                public void onTsmOperateFail(String errCode, String errMsg) {
                                    responseFail(callback, errCode, errMsg);
                                }
                            });
                            // Ends the handler so the recharge path cannot fall into the
                            // enrollment steps.
                            return;
                        } else {
                            // 执行发卡功能
                            EnrollCardTsmRequest tmsRequest = new EnrollCardTsmRequest();
                            // Enrollment needs only the main order id. The card number is not
                            // known until the card is read back after enrollment succeeds.
                            tmsRequest.setOrderID(result.getMainOrderId());
                            // 2. 开始调取后台的发卡接口
                            JustGoAirIssueServiceHelper.getInstance().getNfcBinder().enrollCard(tmsRequest, new TsmCallback<TsmApduResult>() {
                                @Override
                                public void onTsmOperateSuccess(TsmApduResult result1) {
                                    // 3. 开卡成功，查询卡内的相关信息
                                    JsyktIssueCardHandler.getInstance().readCardInfoByType(context, result.getProductType(), new TsmCallback<TsmCard>() {
                                        @Override
                                        public void onTsmOperateSuccess(TsmCard card) {
                                            // 4. 判断当前是否需要充值订单进行充值
                                            LogUtil.i("product type :" + request.getProductType());
                                            // With biz type 0 the call ends after enrollment. Type
                                            // 2, the only other biz type let through above, goes
                                            // on to recharge the card just read.
                                            if ("0".equals(result.getOrderBizType())) {
                                                // 纯开卡成功，不需要进行充值
                                                JsyktBaseResponse successResult = new JsyktBaseResponse();
                                                successResult.setResultMsg("纯开卡成功");
                                                successResult.setResultCd("0");
                                                responseSucc(callback, successResult);
                                                return;
                                            }
                                            // 进行充值
                                            recharge(card, result.getMainOrderId(), callback);
                                        }

                                        @Override
                                        public void onTsmOperateFail(String errCode, String errMsg) {
                                            // A read-back failure keeps the TSM error code but
                                            // replaces the TSM message with a fixed text.
                                            responseFail(callback, errCode, "开卡异常");

                                        }
                                    });

                                }

                                @Override
                                public void onTsmOperateFail(String errCode, String errMsg) {
                                    // An enrollment failure passes the TSM code and message
                                    // straight through, and no read-back or recharge is tried.
                                    responseFail(callback, errCode, errMsg);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(String errMessage, Exception e) {
                        LogUtil.e("fail : " + errMessage);
                        // Failure to fetch the order uses the same 102 mapping as login.
                        responseFail(callback, "102", "网络请求失败：: " + errMessage);
                    }

                    @Override
                    public void onServerReturnError(int code, String errMessage) {
                        LogUtil.e("error : " + errMessage);
                        responseFail(callback, "101", "网络异常：" + code + ": " + errMessage);
                    }
                });
            }
        });

    }

    /**
     * Unlike issueCard, the service is started from the order's product type rather than the
     * request's, so the order is queried before any service starts. Only biz type 1 orders in
     * status 301, 302 or 304 are accepted. Products starting with HW, CU or TR each select their
     * own handler class before recharging with balance 0 and order type PRE-ORDER.
     */
    @Override
    public void recharge(final Context context, final String info, final JsyktCallback<JsyktBaseResponse> callback) {
        LogUtil.i("recharge start");
        LogUtil.d("recharge start :" + info);
        mContext = context.getApplicationContext();
        final JsyktOrderOprRequest request = JsonUtil.fromJson(info, JsyktOrderOprRequest.class);
        // These first checks run before any network call, so bad input fails without contacting
        // the server.
        if (TextUtils.isEmpty(request.getProductType())) {
            responseFail(callback, "105", "无效的产品类型");        // 无效的产品类型
            return;
        }
        if ("CU-BT-ZQ".equals(request.getProductType()) && !JstBluetoothManager.getInstance(mContext).isBTOpen()) {
            // 没有打开蓝牙
            responseFail(callback, "106", "请打开蓝牙开关");
            return;
        }
        // 1. 在JustGo开放平台查询订单详情
        QueryOrderDetailParam orderParams = new QueryOrderDetailParam();
        orderParams.setMainOrderId(request.getOrderId());// 查询主订单详情需要主订单号码:mainOrderId
        // The order query runs on the server side only; no card service has been started at this
        // point.
        BaseRequest<QueryOrderDetailParam> baseRequest2 = new BaseRequest<>(mContext, orderParams);
        JustGoHttp.http(IApiService.class).queryOrderDetail(baseRequest2, new ActionRequestCallback2<QueryOrderDetailResult>() {
            @Override
            public void onSuccess(QueryOrderDetailResult result) {
                LogUtil.e("success : " + result.getMainOrderId());
                // Repeats the checks made before the request on the same unchanged request object.
                // Only the Bluetooth check can give a new result, if the adapter was switched off
                // during the query.
                if (TextUtils.isEmpty(request.getProductType())) {
                    responseFail(callback, "105", "无效的产品类型");        // 无效的产品类型
                    return;
                }
                if ("CU-BT-ZQ".equals(request.getProductType()) && !JstBluetoothManager.getInstance(mContext).isBTOpen()) {
                    // 没有打开蓝牙
                    responseFail(callback, "106", "请打开蓝牙开关");
                    return;
                }
                // Code 301 here plays the role that 201 plays in issueCard, so callers can tell
                // which operation found the order unusable.
                if (TextUtils.isEmpty(result.getMainOrderId())) {
                    responseFail(callback, "301", "订单信息错误");
                    return;
                }
                // Only biz type 1 is accepted, the one value issueCard rejects.
                if ("1".equals(result.getOrderBizType())) {
                    // 充值订单
                } else {
                    // 订单不是充值订单，不做操作
                    responseFail(callback, "302", "传入的订单不是充值订单");
                    return;
                }

                String appStatus = result.getAppStatus();
                // Status 900 here gets a fixed message saying the recharge order is already
                // finished, instead of the server's display status used by issueCard.
                if ("900".equals(appStatus)) {
                    // 状态错误
                    responseFail(callback, "303", "当前充值订单已完成");
                    return;
                }
                // Only statuses 304, 302 and 301 may go on; all others fail with 304 and the
                // display status appended.
                if ("304".equals(appStatus) || "302".equals(appStatus) || "301".equals(appStatus)) {
                    // 可以进行继续的操作
                } else {
                    responseFail(callback, "304", "当前订单状态不支持继续操作：" + result.getDisplayStatus());
                    return;
                }
                // 设置当前的城市信息为传入的城市
                CityEnv.setOperateCityInfo(result.getCityCode());
                // Started from the order's product type. A TR product reaches startService's
                // default branch, so nothing is started and the binder checks below rely on one
                // already existing.
                startService(result.getProductType(), new ServiceCallback() {
                    @Override
                    public void doCallback() {
                        // 检查服务有没有启动成功
                        if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                            responseFail(callback, "103", "拉起卡片服务失败，请重试");
                            return;
                        }
                        // 需要充值，充值订单
                        RechargeRequest rechargeRequest = new RechargeRequest();
                        rechargeRequest.setCardNumber(result.getCardNo());
                        rechargeRequest.setBalance("0");
                        rechargeRequest.setOrderType("PRE-ORDER");
                        // The request and order product types must match exactly; a mismatch is
                        // reported with 306 only after the service step.
                        if (request.getProductType().equals(result.getProductType())) {
                            if (result.getProductType().startsWith("HW")) {
                                rechargeRequest.setOrderID(result.getMainOrderId());
                                JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.HUAWEI);
                                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                                    responseFail(callback, "103", "拉起卡片服务失败，请重试");
                                    return;
                                }
                            } else if (result.getProductType().startsWith("CU")) {
                                rechargeRequest.setOrderID(result.getMainOrderId());
                                JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.BT_CUCC);
                                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                                    responseFail(callback, "103", "拉起卡片服务失败，请重试");
                                    return;
                                }
                            } else if (result.getProductType().startsWith("TR")) {
                                rechargeRequest.setOrderID(result.getMainOrderId());
                                JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.NFC_CARD);
                                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                                    responseFail(callback, "103", "拉起卡片服务失败，请重试");
                                    return;
                                }
                            } else {
                                responseFail(callback, "305", "不支持此产品类型");
                                return;
                            }
                            // Recharge uses the card number from the order; the card is not read
                            // first, unlike the path after enrollment.
                            JustGoAirIssueServiceHelper.getInstance().getNfcBinder().recharge(rechargeRequest, new TsmCallback<TsmApduResult>() {
                                @Override
                                public void onTsmOperateSuccess(TsmApduResult result) {
                                    JsyktBaseResponse successResult = new JsyktBaseResponse();
                                    successResult.setResultCd("0");
                                    successResult.setResultMsg("充值成功");
                                    responseSucc(callback, successResult);
                                }

                                @Override
                                public void onTsmOperateFail(String errCode, String errMsg) {
                                    responseFail(callback, errCode, errMsg);
                                }
                            });
                        } else {
                            // Mismatched product types end the call here, after the service was
                            // already started from the order's type.
                            responseFail(callback, "306", "订单中卡片类型与选择的卡片类型不一致");
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errMessage, Exception e) {
                LogUtil.e("fail : " + errMessage);
                responseFail(callback, "102", "网络请求失败：: " + errMessage);
            }

            @Override
            public void onServerReturnError(int code, String errMessage) {
                LogUtil.e("error : " + errMessage);
                responseFail(callback, "101", "网络异常：" + code + ": " + errMessage);
            }
        });
    }

    /**
     * Guarded by isQuery so only one query runs at a time. Without a city code it reads by product
     * type through JsyktIssueCardHandler. With one it sets the operating city and asks the binder
     * directly, passing the issuer id stored for that city and an empty string. Both branches
     * report through the success callback when the TSM call succeeds: hasCard 1 with card details,
     * or hasCard 0 when the card is null.
     */
    @Override
    public void queryCardInfo(final Context context, final String info, final JsyktCallback<JsyktCardInfoResponse> callback) {
        // The flag check comes before mContext is set, so this failure is posted through the
        // context stored by the call that is still in progress.
        if (isQuery) {      // 已经在查询卡片信息，不做操作
            LogUtil.i("有正在进行的查询卡片信息操作");
            responseFail(callback, "401", "有未完成的查询卡片信息操作");
            return;
        }
        // Set before validation, so every early return below has to clear it again.
        isQuery = true;
        LogUtil.i("queryCardInfo start");
        LogUtil.d("queryCardInfo start :" + info);
        // 1. 首先拉起服务，再进行相关的操作
        mContext = context.getApplicationContext();
        // Parsed before service start to validate the product type; the callback parses the JSON
        // again.
        final JsyktCardInfoRequest request1 = JsonUtil.fromJson(info, JsyktCardInfoRequest.class);
        if (TextUtils.isEmpty(request1.getProductType())) {
            responseFail(callback, "105", "无效的产品类型");        // 无效的产品类型
            isQuery = false;
            return;
        }
        if ("CU-BT-ZQ".equals(request1.getProductType()) && !JstBluetoothManager.getInstance(mContext).isBTOpen()) {
            // 没有打开蓝牙
            responseFail(callback, "106", "请打开蓝牙开关");
            isQuery = false;
            return;
        }
        startService(request1.getProductType(), new ServiceCallback() {
            @Override
            public void doCallback() {
                // 2. 检查服务有没有启动成功
                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                    responseFail(callback, "103", "拉起卡片服务失败，请重试");
                    // Cleared here because no TSM callback will follow to clear it.
                    isQuery = false;
                    return;
                }
                // 3. 检查当前用户是否设置过AppIDConfig，防止为空
                GetAppletAidResult result = MemberPref.getInstance(context).getAppIDConfig();
                if (result == null) {
                    responseFail(callback, "104", "没有获取到当前应用配置，请联系省公司配置");
                    isQuery = false;
                    return;
                }
                // 4. 调取TSM方法
                final JsyktCardInfoRequest request = JsonUtil.fromJson(info, JsyktCardInfoRequest.class);
                // 检查外部请求参数中是否有城市编码，有的话，直接使用该城市编码
                if (TextUtils.isEmpty(request.getCityCode())) {
                    // 没有指定城市编码，按产品类型读取卡片信息
                    JsyktIssueCardHandler.getInstance().readCardInfoByType(context, request.getProductType(), new TsmCallback<TsmCard>() {
                        @Override
                        public void onTsmOperateSuccess(TsmCard result) {
                            // Cleared before the response is built and posted, so a caller can
                            // start a new query from inside its own callback.
                            isQuery = false;
                            JsyktCardInfoResponse response = new JsyktCardInfoResponse();
                            response.setProductType(request.getProductType());
                            // In this branch a null card leaves the result code unset and the
                            // message names the product type.
                            if (result != null) {
                                JsyktCardInfoResponse.CardInfo cardInfo = new JsyktCardInfoResponse.CardInfo();
                                cardInfo.setCardInfoFromTsmCard(result);
                                response.setResultCd("0");
                                response.setResultMsg("获取卡片信息成功");
                                response.setHasCard("1");
                                response.setCardInfo(cardInfo);
                            } else {
                                response.setResultMsg("查询卡片信息异常-" + request.getProductType());
                                response.setHasCard("0");
                            }

                            responseSucc(callback, response);
                        }

                        @Override
                        public void onTsmOperateFail(String errCode, String errMsg) {
                            isQuery = false;
                            responseFail(callback, errCode, errMsg);
                        }
                    });
                } else {
                    // The city must be set before readCardInfo, because the issuer id passed below
                    // is only the id looked up for this same city code.
                    CityEnv.setOperateCityInfo(request.getCityCode());
                    JustGoAirIssueServiceHelper.getInstance().getNfcBinder().readCardInfo(new TsmCallback<TsmCard>() {
                        @Override
                        public void onTsmOperateSuccess(TsmCard result) {
                            isQuery = false;
                            JsyktCardInfoResponse response = new JsyktCardInfoResponse();
                            response.setProductType(request.getProductType());
                            // Unlike the by-type branch, the result code is "0" here even when no
                            // card is found.
                            response.setResultCd("0");
                            response.setResultMsg("获取卡片信息成功");
                            if (result != null) {
                                JsyktCardInfoResponse.CardInfo cardInfo = new JsyktCardInfoResponse.CardInfo();
                                cardInfo.setCardInfoFromTsmCard(result);
                                response.setHasCard("1");
                                response.setCardInfo(cardInfo);
                            } else {
                                // The success message is replaced with a no-card message while the
                                // result code stays "0".
                                response.setResultMsg("获取卡片异常");
                                response.setHasCard("0");
                            }

                            responseSucc(callback, response);
                        }

                        @Override
                        public void onTsmOperateFail(String errCode, String errMsg) {
                            // Cleared before the failure is posted, matching the success path.
                            isQuery = false;
                            responseFail(callback, errCode, errMsg);
                        }
                    }, MemberPref.getInstance(context).getIssuerIDByCity(request.getCityCode()), "");
                }
            }
        });

    }

    /**
     * Guarded by isConnect. Requires the location permissions listed in PermissionUtil, requesting
     * them on API 23 and above while still failing this call with 502, and an enabled default
     * Bluetooth adapter. Only devices whose names start with __MPS_ or JSYKT_ are connected,
     * through MPSBLESDK after a 1 ms handler delay. The boolean listener result maps to success or
     * 504.
     */
    @Override
    public void connectToBluetoothDevice(final Context context, final BluetoothEntity device, final JsyktCallback<JsyktBaseResponse> callback) {
        // Checked before mContext is updated, so this failure is posted through the context stored
        // by the pending connect.
        if (isConnect) {      // 正在连接蓝牙卡，不做操作
            LogUtil.i("正在连接蓝牙卡片");
            responseFail(callback, "501", "正在与蓝牙卡建立连接");
            return;
        }
        isConnect = true;
        LogUtil.d("connectToBluetoothDevice start :" + device.getDeviceName());
        mContext = context.getApplicationContext();
        // 1. 首先判断是否有蓝牙权限
        if (!PermissionUtil.checkPermissionIsGranted(mContext, PermissionUtil.LOCATION_PERMISSION_NAME)) {
            // The cast to Activity is needed to request permissions, so on API 23 and above the
            // caller must pass an Activity context here.
            if (Build.VERSION.SDK_INT >= 23) {
                ((Activity) context).requestPermissions(
                        PermissionUtil.LOCATION_PERMISSION_NAME, 110);
            }
            // The call fails even while the permission dialog is showing; the caller has to retry
            // after the user grants access.
            responseFail(callback, "502", "未授予蓝牙和位置权限");
            isConnect = false;
            return;
        }

        // 2. 判断蓝牙是否已经打开
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, which is reported the same
        // way as a switched-off adapter.
        if (mAdapter == null || !mAdapter.isEnabled()) {
            responseFail(callback, "503", "蓝牙未打开");
            isConnect = false;
            return;
        }
        // 3. 调用SDK进行连接
        MPSBLESDK.getInstance().initialize(context);
        // A null or empty name, or any other prefix, goes to the 507 branch without connecting.
        if (!TextUtils.isEmpty(device.getDeviceName()) && (device.getDeviceName().startsWith("__MPS_") || (device.getDeviceName().startsWith("JSYKT_")))) {
            // 延迟1毫秒后连接
            doThingsDelay(new Runnable() {
                @Override
                public void run() {
                    // Only exceptions thrown synchronously by connect are caught here; listener
                    // results arrive later through the two setResult methods.
                    try {
                        MPSBLESDK.getInstance().connect(device.getDeviceAddr(), new IBleConnectListener() {
                            @Override
                            public void setResult(boolean b) {
                                LogUtil.d("device name:" + device.getDeviceName() + ", addr:" + device.getDeviceAddr());
                                // True means connected, answered with result code 0; false means
                                // the connection failed, answered with 504.
                                if (b) {
                                    // 成功
                                    JsyktBaseResponse successResult = new JsyktBaseResponse();
                                    successResult.setResultCd("0");
                                    successResult.setResultMsg("连接成功");
                                    responseSucc(callback, successResult);
                                } else {
                                    // 失败
                                    responseFail(callback, "504", "连接蓝牙卡失败");
                                }
                                // Cleared after either outcome so the next connect attempt is
                                // allowed.
                                isConnect = false;
                            }

                            @Override
                            public void setResult(String s, String s1) {
                                // Only the pair "0" and "0" is reported, as Bluetooth switched off
                                // (505). Any other pair just clears the flag, and no callback is
                                // sent.
                                if ("0".equals(s) && "0".equals(s1)) {
                                    responseFail(callback, "505", "蓝牙开关已被关闭");
                                }
                                isConnect = false;
                            }
                        });
                    } catch (Exception e) {
                        // A synchronous exception from connect is reported as 506 and frees the
                        // connect flag.
                        e.printStackTrace();
                        responseFail(callback, "506", "连接蓝牙卡异常");
                        isConnect = false;
                    }
                }
            }, 1);
        } else {
            // Devices whose names do not match the accepted prefixes are refused before any
            // connection is tried.
            responseFail(callback, "507", "不支持选中的蓝牙卡设备");
            isConnect = false;
        }
    }

    /**
     * Needs READ_PHONE_STATE. If it is missing, it requests it with request code 996 and fails
     * with 601. It sends the device name, MAC address and card number to the server, tagging
     * JSYKT_ devices with product type CU-BT-ZQ; other names leave the product type unset.
     */
    @Override
    public void bindBluetoothCard(final Context context, BluetoothEntity entity, String cardNumber, final JsyktCallback<JsyktBaseResponse> callback) {
        LogUtil.d("bindBluetoothCard start :" + entity.getDeviceName());
        mContext = context.getApplicationContext();
        // The permission is checked with the caller's context, and the request below also goes
        // through that context.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.requestPermissions(context, new String[] {Manifest.permission.READ_PHONE_STATE}, 996);
            responseFail(callback, "601", "未授予蓝牙和位置权限，绑定失败");
            return;
        }
        BindBluetoothCardParam params = new BindBluetoothCardParam();
        params.setBluetoothName(entity.getDeviceName());
        params.setMac(entity.getDeviceAddr());
        params.setCardNumber(cardNumber);
        // Only the JSYKT_ prefix is tagged, so __MPS_ devices that connectToBluetoothDevice
        // accepts are bound without a product type.
        if (entity.getDeviceName().startsWith("JSYKT_")) {
            // JSYKT_开头的蓝牙卡设置为CU-BT-ZQ产品类型
            params.setProductType("CU-BT-ZQ");
        }
        BaseRequest<BindBluetoothCardParam> request = new BaseRequest<>(mContext, params);
        // The server reply body is ignored; any successful response counts as bound.
        JustGoHttp.http(IApiService.class).bindBluetoothCard(request, new ActionRequestCallback2<Object>() {
            @Override
            public void onServerReturnError(int code, String errMessage) {
                LogUtil.e("error : " + errMessage);
                responseFail(callback, "101", "网络异常：" + code + ": " + errMessage);
            }

            @Override
            public void onSuccess(Object result) {
                JsyktBaseResponse successResult = new JsyktBaseResponse();
                successResult.setResultCd("0");
                successResult.setResultMsg("绑定蓝牙卡成功");
                responseSucc(callback, successResult);
            }

            @Override
            public void onFailure(String errMessage, Exception e) {
                LogUtil.e("fail : " + errMessage);
                responseFail(callback, "102", "网络请求失败：: " + errMessage);
            }
        });
    }

    /**
     * Sends only the card number to the server; the success result needs nothing from the response
     * body.
     */
    @Override
    public void unbindBluetoothCard(final Context context, String cardNumber, final JsyktCallback<JsyktBaseResponse> callback) {
        LogUtil.d("unbindBluetoothCard start :" + cardNumber);
        mContext = context.getApplicationContext();
        UnbindBluetoothCardParam params = new UnbindBluetoothCardParam();
        params.setCardNumber(cardNumber);
        BaseRequest<UnbindBluetoothCardParam> request = new BaseRequest<>(mContext, params);
        JustGoHttp.http(IApiService.class).unbindBluetoothCard(request, new ActionRequestCallback2<Object>() {
            @Override
            public void onServerReturnError(int code, String errMessage) {
                LogUtil.e("error : " + errMessage);
                responseFail(callback, "101", "网络异常：" + code + ": " + errMessage);
            }

            @Override
            public void onSuccess(Object result) {
                JsyktBaseResponse successResult = new JsyktBaseResponse();
                successResult.setResultCd("0");
                successResult.setResultMsg("解绑蓝牙卡成功");
                responseSucc(callback, successResult);
            }

            @Override
            public void onFailure(String errMessage, Exception e) {
                LogUtil.e("fail : " + errMessage);
                responseFail(callback, "102", "网络请求失败：: " + errMessage);
            }
        });
    }

    /**
     * Queries the bound card with an empty-body request. A response without a Bluetooth name
     * counts as no bound card and fails with 701, even though the request itself succeeded.
     */
    @Override
    public void queryBindedBluetoothCard(final Context context, final JsyktCallback<JsyktBindedBTCardResponse> callback) {
        LogUtil.d("queryBindedBluetoothCard start");
        mContext = context.getApplicationContext();

        BaseRequest<Object> baseRequest = new BaseRequest<>(mContext, new Object());
        JustGoHttp.http(IApiService.class).queryBindedBluetoothCard(baseRequest, new ActionRequestCallback2<QueryBindedBluetoothCardResult>() {
            @Override
            public void onServerReturnError(int code, String errMessage) {
                LogUtil.e("error : " + errMessage);
                responseFail(callback, "101", "网络异常：" + code + ": " + errMessage);
            }

            @Override
            public void onSuccess(QueryBindedBluetoothCardResult result) {
                // The Bluetooth name alone decides whether a card is bound; the other fields are
                // copied as they are and may be empty.
                if (result != null && !TextUtils.isEmpty(result.getBluetoothName())) {
                    JsyktBindedBTCardResponse response = new JsyktBindedBTCardResponse();
                    response.setResultCd("0");
                    response.setResultMsg("查询绑定的蓝牙卡成功");
                    response.setBluetoothName(result.getBluetoothName());
                    response.setCardNumber(result.getCardNumber());
                    response.setMac(result.getMac());
                    response.setProductType(result.getProductType());
                    response.setSeId(result.getSeId());
                    responseSucc(callback, response);
                } else {
                    responseFail(callback, "701", "没有查到已绑定的蓝牙卡信息");
                }
            }

            @Override
            public void onFailure(String errMessage, Exception e) {
                LogUtil.e("fail : " + errMessage);
                // The message is built differently from the other 102 messages but carries the
                // same transport error text.
                responseFail(callback, "102", "网络请求失败：" + ": " + errMessage);
            }
        });
    }

    /**
     * 充值
     *
     * @param result
     * @param orderId
     */
    private void recharge(TsmCard result, String orderId, final JsyktCallback<JsyktBaseResponse> callback) {
        // Called only after enrollment succeeded, so a null card read back fails with 206, meaning
        // the card was issued but not recharged.
        if (result == null) {
            responseFail(callback, "206", "开卡成功，充值失败");
            return;
        }
        // The SE TSM code of the card read back picks the handler: HW or CT switch the service
        // class. Any other code keeps the current class, such as BT_CUCC set earlier by
        // startService.
        if ("HW".equals(result.getSetsmCode())) {
            JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.HUAWEI);
        } else if ("CT".equals(result.getSetsmCode())) {
            JustGoAirIssueServiceHelper.getInstance().setServiceClazz(JsyktIssueCardHandler.CTCC);
        }
        LogUtil.i("card number:" + result.getCardNo() + ", order :" + orderId);
        // 开始充值拼装报文
        RechargeRequest request = new RechargeRequest();
        request.setCardNumber(result.getCardNo());
        request.setBalance("0");
        request.setOrderID(orderId);
        request.setOrderType("PRE-ORDER");
        // 2. 进行充值(发卡同充)
        JustGoAirIssueServiceHelper.getInstance().getNfcBinder().recharge(request, new TsmCallback<TsmApduResult>() {
            @Override
            public void onTsmOperateSuccess(TsmApduResult result) {
                LogUtil.e("recharge success");
                JsyktBaseResponse successResult = new JsyktBaseResponse();
                successResult.setResultMsg("开卡且充值成功");
                successResult.setResultCd("0");
                responseSucc(callback, successResult);
            }

            @Override
            public void onTsmOperateFail(String errCode, String errMsg) {
                LogUtil.e("recharge fail code : " + errCode + ", msg: " + errMsg);
                // -9999 is only logged specially; the caller still gets that code with the same
                // fixed message as any other recharge failure.
                if("-9999".equals(errCode)){
                    LogUtil.e("connect to huaweipay err, need close & retry");
                }
                // The TSM message is replaced with a fixed text saying enrollment succeeded but
                // recharge failed, while the TSM code is kept.
                responseFail(callback, errCode, "开卡成功但充值失败");
            }
        });
    }

    /**
     * Always starts the HW service, sets the operating city, and casts the binder to
     * AbsHuaweiAirIssueBinder to call setDefaultCard. Success is reported as the settings screen
     * having been opened.
     */
    @Override
    public void setDefaultHWCard(Context context, final String cityCode, final JsyktCallback<JsyktBaseResponse> callback) {
        mContext = context.getApplicationContext();
        startService("HW", new ServiceCallback() {
            @Override
            public void doCallback() {
                // 检查服务有没有启动成功
                if (JustGoAirIssueServiceHelper.getInstance().getNfcBinder() == null) {
                    responseFail(callback, "103", "拉起卡片服务失败，请重试");
                    return;
                }
                // Set only after the binder check, so a failed service start leaves the current
                // city unchanged.
                CityEnv.setOperateCityInfo(cityCode);
                // startService with "HW" sets the HUAWEI service class first, and the cast relies
                // on the binder then being of that binder type.
                AbsHuaweiAirIssueBinder nfcBinder = (AbsHuaweiAirIssueBinder) JustGoAirIssueServiceHelper.getInstance().getNfcBinder();
                nfcBinder.setDefaultCard(new TsmCallback<Object>() {
                    @Override
                    public void onTsmOperateSuccess(Object result) {
                        LogUtil.e("跳转至华为钱包设置界面");
                        JsyktBaseResponse successResult = new JsyktBaseResponse();
                        successResult.setResultMsg("打开设置界面");
                        successResult.setResultCd("0");
                        responseSucc(callback, successResult);
                    }

                    @Override
                    public void onTsmOperateFail(String errCode, String errMsg) {
                        LogUtil.e("set default card fail code : " + errCode + ", msg: " + errMsg);
                        responseFail(callback, errCode, errMsg);
                    }
                });
            }
        });
    }

    /**
     * 返回失败结果
     *
     * @param callback 回调
     * @param errCode  错误码
     * @param errMsg   错误消息
     * @param <T>      返回类型泛型
     */
    private <T> void responseFail(final JsyktCallback<T> callback, final String errCode, final String errMsg) {
        // Posts to the main looper of mContext, so callbacks always run on the main thread
        // whatever thread the network or TSM result came from. mContext must already be set; the
        // isQuery and isConnect early failures rely on the value stored by the earlier call that
        // set the flag.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null callback is only logged, so a failure passed with no callback is dropped
                // without reaching the caller.
                if (callback != null) {
                    callback.onJsyktFail(errCode, errMsg);
                } else {
                    LogUtil.e("callback is null");
                }
            }
        });

    }

    /**
     * 返回成功结果
     *
     * @param callback 回调
     * @param result   成功后的结果
     * @param <T>      返回类型泛型
     */
    private <T> void responseSucc(final JsyktCallback<T> callback, final T result) {
        // Same main-thread posting as responseFail. The result object is passed as is, not copied,
        // so later changes to it would be visible to the callback.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onJsyktSuccess(result);
                } else {
                    // The result's class name is logged to show which response was dropped.
                    LogUtil.e("callback is null : " + result.getClass().getSimpleName());
                }
            }
        });

    }

    /***
     * 在delayMillis时间后执行runable
     *
     * @param runable     将要执行的方法
     * @param delayMillis 延迟时间
     */
    private void doThingsDelay(final Runnable runable, long delayMillis) {
        // A Handler built without a looper argument binds to the calling thread's looper, so the
        // delayed tasks from startSingleService and connectToBluetoothDevice run on whichever
        // thread called those methods.
        Handler handler = new Handler();
        handler.postDelayed(runable, delayMillis);
    }

    /**
     * 服务回调类，用于统一回调服务已启动（拉起）成功
     */
    interface ServiceCallback {

        /**
         * 服务启动成功时的回调
         */
        void doCallback();
    }
}
