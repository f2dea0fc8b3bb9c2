package com.obrinor.jsykt;

import android.app.Activity;
import android.content.Context;

import com.obrinor.jsykt.bluetooth.BluetoothEntity;
import com.obrinor.jsykt.sdk.JsyktBaseResponse;
import com.obrinor.jsykt.sdk.JsyktCallback;
import com.obrinor.jsykt.sdk.response.JsyktBindedBTCardResponse;
import com.obrinor.jsykt.sdk.response.JsyktCardInfoResponse;
import com.obrinor.jsykt.sdk.response.JsyktLoginResponse;
import com.obrinor.jsykt.sdk.response.JsyktQuerySeidResponse;

/**
 * SDK对外接口。请求参数为JSON字符串，结果在主线程回调
 */
public interface JsyktCardEntranceInterface {

    /** 登录后打开一卡通H5界面 */
    void startJsyktActivity(Activity context, String requestInfo);

    /** 登录：{appId, authCode} */
    void userLogin(Context context, String requestInfo, JsyktCallback<JsyktLoginResponse> callback);

    /** 检测开卡条件：{productType, cityCode} */
    void checkIssueConditions(Context context, String info, JsyktCallback<JsyktBaseResponse> callback);

    /** 读取芯片标识：{productType, cityCode} */
    void querySeId(Context context, String queryInfos, JsyktCallback<JsyktQuerySeidResponse> callback);

    /** 开卡(及充值)：{productType, orderId} */
    void issueCard(Context context, String info, JsyktCallback<JsyktBaseResponse> callback);

    /** 充值：{productType, orderId} */
    void recharge(Context context, String info, JsyktCallback<JsyktBaseResponse> callback);

    /** 查询卡片信息：{productType, cityCode} */
    void queryCardInfo(Context context, String info, JsyktCallback<JsyktCardInfoResponse> callback);

    /** 连接蓝牙卡 */
    void connectToBluetoothDevice(Context context, BluetoothEntity device, JsyktCallback<JsyktBaseResponse> callback);

    /** 绑定蓝牙卡 */
    void bindBluetoothCard(Context context, BluetoothEntity entity, String cardNumber, JsyktCallback<JsyktBaseResponse> callback);

    /** 解绑蓝牙卡 */
    void unbindBluetoothCard(Context context, String cardNumber, JsyktCallback<JsyktBaseResponse> callback);

    /** 查询已绑定的蓝牙卡 */
    void queryBindedBluetoothCard(Context context, JsyktCallback<JsyktBindedBTCardResponse> callback);

    /** 打开华为钱包默认卡设置 */
    void setDefaultHWCard(Context context, String cityCode, JsyktCallback<JsyktBaseResponse> callback);
}
