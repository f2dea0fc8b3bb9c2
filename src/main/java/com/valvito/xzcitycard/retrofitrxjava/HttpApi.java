package com.valvito.xzcitycard.retrofitrxjava;

import com.valvito.xzcitycard.bean.AppointCarInsertOrderBean;
import com.valvito.xzcitycard.bean.AppointCarOrderBean;
import com.valvito.xzcitycard.bean.Banner;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.CancleApppointCarBean;
import com.valvito.xzcitycard.bean.CompaignDetailRes;
import com.valvito.xzcitycard.bean.ECardBalance;
import com.valvito.xzcitycard.bean.ElectronicWalletBalanceDetail;
import com.valvito.xzcitycard.bean.MessageDetailRes;
import com.valvito.xzcitycard.bean.MessagePage;
import com.valvito.xzcitycard.bean.PayOrder;
import com.valvito.xzcitycard.bean.PaymentInfo;
import com.valvito.xzcitycard.bean.PaymentMonery;
import com.valvito.xzcitycard.bean.PaymentUnit;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.bean.UnReadMessageNumber;
import com.valvito.xzcitycard.bean.reqbean.CarOrder;
import com.valvito.xzcitycard.bean.reqbean.ECardBalanceReq;
import com.valvito.xzcitycard.bean.reqbean.ECardWalletReq;
import com.valvito.xzcitycard.bean.reqbean.QrOrdersReq;
import com.valvito.xzcitycard.bean.reqbean.QueryApplyRequest;
import com.valvito.xzcitycard.bean.reqbean.QueryElectronicWalletStatusRequest;
import com.valvito.xzcitycard.bean.reqbean.QueryExclusiveBalanceDetailRequest;
import com.valvito.xzcitycard.bean.reqbean.QueryExclusiveBalanceRequest;
import com.valvito.xzcitycard.bean.reqbean.QueryReportLossRequest;
import com.valvito.xzcitycard.bean.reqbean.QueryTransactionRequest;
import com.valvito.xzcitycard.bean.reqbean.VipScanReq;
import com.valvito.xzcitycard.bean.resbean.Areas;
import com.valvito.xzcitycard.bean.resbean.BaseRes;
import com.valvito.xzcitycard.bean.resbean.BaseRes2;
import com.valvito.xzcitycard.bean.resbean.QrOrderRes;
import com.valvito.xzcitycard.bean.resbean.QueryApplySubResponse;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletBalanceDetailSubResponse;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletStatusSubResponse;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceDetailSubResponse;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceSubResponse;
import com.valvito.xzcitycard.bean.resbean.QueryReportLossSubResponse;
import com.valvito.xzcitycard.bean.resbean.QueryTransactionSubResponse;
import com.valvito.xzcitycard.bean.resbean.Store;
import com.valvito.xzcitycard.bean.resbean.Street;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.bean.resbean.WeatherRes;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

import rx.Observable;

/**
 * http接口
 */
public interface HttpApi {

    //交易明细
    @POST("order/queryTransaction")
    Observable<BaseRes<QueryTransactionSubResponse>> queryTransaction(@Body QueryTransactionRequest per);

    //二维码及唯一ID接口
    @GET("/xzsmk/qrCodePay/getQrCode")
    Observable<QrContentBean> queryQrCodeStep1();

    //二维码交易订单列表接口
    @POST("/xzsmk/qrCodePay/getQrOrdersForPage")
    Observable<BaseRes<BaseRes2<List<QrOrderRes>>>> getQrOrdersForPage(@Body QrOrdersReq qrOrdersReq,@Query("page") int page, @Query("rows") int rows);

    //查询专营日交易明细
    @POST("order/queryExclusiveBalanceDetail")
    Observable<BaseRes<QueryExclusiveBalanceDetailSubResponse>> queryExclusiveBalanceDetail(@Body QueryExclusiveBalanceDetailRequest per);

    //查询专营日总金额
    @POST("order/queryExclusiveBalance")
    Observable<BaseRes<QueryExclusiveBalanceSubResponse>> queryExclusiveBalance(@Body QueryExclusiveBalanceRequest per);

    //查询钱包状态
    @POST("order/queryElectronicWalletStatus")
    Observable<BaseRes<QueryElectronicWalletStatusSubResponse>> queryElectronicWalletStatus(@Body QueryElectronicWalletStatusRequest per);

    //申领公交卡
    @POST("order/queryApply")
    Observable<BaseRes<QueryApplySubResponse>> queryApply(@Body QueryApplyRequest per,@Query("verificationCode") String verificationCode,@Query("phone") String phone);

    //电子钱包余额查询
    @POST("order/queryElectronicWalletBalance")
    Observable<ECardBalance> queryElectronicWalletBalance(@Body ECardBalanceReq req);

    //电子钱包交易明细
    @POST("order/queryElectronicWalletBalanceDetail")
    Observable<ElectronicWalletBalanceDetail> queryElectronicWalletOrder(@Body ECardWalletReq req);

    //电子钱包交易明细
    @POST("order/queryElectronicWalletBalanceDetail")
    Observable<BaseRes<QueryElectronicWalletBalanceDetailSubResponse>> queryElectronicWalletBalanceDetail(@Body ECardWalletReq req);

    //公交卡挂失
    @POST("order/queryReportLoss")
    Observable<BaseRes<QueryReportLossSubResponse>> queryReportLoss(@Query("phone") String phone,@Query("verificationCode") String verificationCode,@Body QueryReportLossRequest per);

    //查询缴费金额
    @POST("payment/queryPayment")
    Observable<BaseRes<PaymentMonery>> getPaymentMonery(@Query("servicetype") String servicetype,@Query("userid") String userId
            ,@Query("area") String area,@Query("businesstype") String businesstype);

    //查询缴纳类型
    @POST("payment/CompanyName")
    Observable<BaseRes<PaymentUnit>> queryPaymentUnit(@Query("kind") String kind );

    //添加订单
    @POST("payment/insertOrder")
    Observable<BaseRes<PayOrder>> getOrder(@Query("servicetype") String servicetype,@Query("userid") String userId
            ,@Query("area") String area,@Query("payorderid") String payorderid,@Query("amount") String amount,@Query("tradeid") String tradeid);

    //缴费
    @POST("payment/Payment")
    Observable<BaseRes<PaymentInfo>> paymentMonery(@Query("cardid") String cardid,@Query("pwd") String pwd
            ,@Query("orderid") String orderid,@Query("businesstype") String businesstype);

    //获取商家列表
    @GET("tools/getStores")
    Observable<BaseRes<List<Store>>> getStores();

    //自动绑定
    @POST("autoBind")
    Observable<BaseBean> autoBind(@Query("empName") String empName,@Query("identity") String identity,@Query("sex") String sex);

    //绑定公交卡
    @POST("order/bindingCard")
    Observable<BaseBean> bindBusCard(@Query("cityCodeNo") String cityCodeNo,@Query("paperNo") String paperNo);

    //解除绑定公交卡
    @POST("order/unBindingCard")
    Observable<BaseBean> unBindingCard();


    //banner url
    @GET("/json/banner.json")
    Observable<Banner> queryBannerImage();

    //1.登录
    @POST("login")
    Observable<UserRes> login(@Query("clientId") String clientId,
                              @Query("username") String userName,
                              @Query("password") String password);

    //未读消息数
    @GET("unReadMsgCount")
    Observable<UnReadMessageNumber> unReadMsgCount();

    //2.用户注册
    @POST("register")
    Observable<UserRes> register(@Query("nickName") String nickName,
                                 @Query("phone") String phone,
                                 @Query("password") String password,
                                 @Query("verificationCode") String verificationCode,
                                 @Query("isAutoLogin") boolean isAutoLogin,
                                 @Query("inviteCode") String inviteCode);

    //获取验证码
    @POST("getVerificationCode")
    Observable<BaseBean> getVerificationCode(@Query("phone") String name,
                                             @Query("type") String type); //1.客户注册 2.商家认证


    //3.用户登出
    @POST("logout")
    Observable<BaseBean> logout();

    //4.登录
    @POST("login")
    Observable<BaseRes<User>> newLogin(@Query("clientId") String clientId,
                                       @Query("username") String userName,
                                       @Query("password") String password);

    //5.商家认证获取验证码
    @POST("user/applyStore?")
    Observable<BaseBean> getMerChantVerificationCode(@Query("phone") String name,
                                                     @Query("name") String id);

    //6.商家认证确定按钮
    @POST("user/modifyUserType")
    Observable<UserRes> registerMerchant(@Query("userType") String userType,
                                         @Query("phone") String phone,
                                         @Query("verificationCode") String verificationCode);

    //7.修改昵称
    @POST("user/modifyNikeName")
    Observable<BaseBean> modifyNikeName(@Query("nickName") String nickName);

    //8.修改密码
    @POST("modifyPassword")
    Observable<BaseBean> modifyPassword(@Query("oldPassword") String oldPassword,
                                        @Query("password") String password,
                                        @Query("isAutoLogout") boolean isAutoLogout);

    //9.找回密码
    @POST("findPassword")
    Observable<BaseBean> findPassword(@Query("phone") String name,
                                      @Query("verificationCode") String code,
                                      @Query("password") String id);

    //10.修改电话
    @POST("modifyPhone")
    Observable<BaseBean> modifyPhone(@Query("oldPhone") String oldPhone,
                                     @Query("phone") String phone,
                                     @Query("verificationCode") String id);

    //11.修改vip
    @POST("user/modifyMember")
    Observable<UserRes> modifyMember(@Query("isMember") boolean isMember,
                                     @Query("name") String name,
                                     @Query("cardNo") String cardNo);

    //12.查看用户信息
    @GET("user/getUserInfo")
    Observable<UserRes> getUserInfo();


    //图片上传
    @Multipart
    @POST("uploadAttach")
    Observable<BaseBean> uploadAttach(@Part("file\"; filename=\"image.jpg\"") RequestBody file, @Part("attType") String attType);

    //VIP扫一扫
    @POST("toStoreLog/insertToStoreLog")
    Observable<VipScanReq> getIsVip(@Query("toUserId") String toUserId);

    //获取区域列表
    @GET("tools/getAreas")
    Observable<BaseRes<List<Areas>>> getAreas();

    //获取街道列表
    @GET("tools/getStreets")
    Observable<BaseRes<List<Street>>> getStreets(@Query("areaId") String areaId);

    //图片下载
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);

    //添加邀请码
    @POST
    Observable<BaseBean> addInviteNo(@Url String inviteno);

    //查询绑定进度
    @GET("getBindSchedule")
    Observable<BaseBean> getBindSchedule();

    //查询天气
    @GET("tools/weather/{areaCode}")
    @Headers({"accept: application/json"})
    Observable<WeatherRes> queryWeather(@Path("areaCode") String areaCode);

    //文件上传
    @Multipart
    @POST("file/uploadFile")
    Observable<BaseRes<String>> uploadFile(@Part("file\"; filename=\"image.jpg\"") RequestBody file);
    /**
     * 查询专车订单
     * */
    @POST("itop/getCarOrdersForPage")
    Observable<BaseRes<AppointCarOrderBean>> getCarOrdersForPage (@Body CarOrder per, @Query("page") String page, @Query("rows") String rows);
    /**
     * 取消专车订单
     * */
    @POST("itop/cancelOrder")
    Observable<BaseRes<CancleApppointCarBean>> cancleAppointCar (@Query("orderId") String orderId,
                                                                 @Query("userId") String userId);
    /**
     * 插入预约专车订单
     * */
    @POST("itop/insertOrder")
    Observable<BaseRes<AppointCarInsertOrderBean>> insertAppointCarOrder (@Query("userId") String userId,
                                           @Query("startaddress") String startaddress,
                                           @Query("destination") String destination,
                                           @Query("custLongitude") String custLongitude,
                                           @Query("custLatitude") String custLatitude,
                                           @Query("phone") String phone,
                                           @Query("waitedCarTime") String waitedCarTime);

    /**
     * 获取活动详情
     * */
    @GET("getActivityInfo")
    Observable<CompaignDetailRes> getActivityInfo(@Query("activityuuid") String activityuuid);
    /**
     检查用户名是否可用
     * */
    @GET("checkAppUser")
    Observable<BaseBean> checkAppUser (@Query("loginName") String loginName);
    /**
     * 获取消息列表
     * */
    @GET("getMsgList")
    Observable<MessagePage> getMsgList (@Query("page") int page, @Query("size") int size);
    /**
     * 获取消息详情
     * */
    @GET("getMsgInfo")
    Observable<MessageDetailRes> getMsgInfo (@Query("msgUUID") String msgUUID);
    /**
     * 查看消息详情之后标记消息已读
     * */
    @POST("readMsg")
    Observable<BaseBean> readMsg (@Query("msgUUID") String msgUUID);
}
