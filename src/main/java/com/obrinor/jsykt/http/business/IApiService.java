package com.obrinor.jsykt.http.business;

import com.obrinor.jsykt.http.base.JustGoHttp.Api;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback2;
import com.obrinor.jsykt.http.business.action.GetCardListAction;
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

/**
 * 一卡通开放平台接口
 */
public interface IApiService {

    /** 查询所有支持的卡片(发卡方及AID) */
    @Api(action = GetCardListAction.class)
    void getReadCardList(BaseRequest<Object> request, ActionRequestCallback2<GetAllCardInfoResult> callback);

    /** 查询当前应用的配置(服务商、城市、H5地址) */
    @Api("/app/getAppletAid")
    void getAppletAid(BaseRequest<Object> request, ActionRequestCallback2<GetAppletAidResult> callback);

    /** 使用授权码登录，获取token */
    @Api("/app/thirdLogin")
    void thirdLogin(BaseRequest<ThirdLoginParam> request, ActionRequestCallback2<ThirdLoginResult> callback);

    /** 查询主订单详情 */
    @Api("/app/queryOrderDetail")
    void queryOrderDetail(BaseRequest<QueryOrderDetailParam> request, ActionRequestCallback2<QueryOrderDetailResult> callback);

    /** 绑定蓝牙卡 */
    @Api("/app/bindBluetoothCard")
    void bindBluetoothCard(BaseRequest<BindBluetoothCardParam> request, ActionRequestCallback2<Object> callback);

    /** 解绑蓝牙卡 */
    @Api("/app/unbindBluetoothCard")
    void unbindBluetoothCard(BaseRequest<UnbindBluetoothCardParam> request, ActionRequestCallback2<Object> callback);

    /** 查询已绑定的蓝牙卡 */
    @Api("/app/queryBindedBluetoothCard")
    void queryBindedBluetoothCard(BaseRequest<Object> request, ActionRequestCallback2<QueryBindedBluetoothCardResult> callback);
}
