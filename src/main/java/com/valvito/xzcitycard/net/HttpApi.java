/*
 * Gathers the server endpoint addresses used by the network layer as string constants, each built
 * by appending a service path to Const.API_ADDRESS. They are static finals, so they are computed
 * once when the class is initialized and reflect the base address as it stands then. The first
 * path segment selects the backend service: xzapp-user for login, user data and third-party
 * binding, xzapp-biz for content, ride codes, balances and cards, jmbiz for banners, coupons and
 * some content lists, and xzapp-file for uploads. The class has no methods; callers pick a
 * constant and supply the request details themselves.
 */
package com.valvito.xzcitycard.net;

import com.valvito.xzcitycard.Const;

/**
 * Changing a path here changes every request that references the constant, since nothing in the
 * class rewrites or checks the URLs. CONTENT_LIST and GET_ANNOUNCEMENT carry the same comment but
 * point at different services, xzapp-biz and jmbiz. Likewise, DEL_ACC and ACCOUNTSAFE_CANCEL both
 * describe removing an account but sit under xzapp-user and xzapp-biz respectively, so each pair
 * reaches different backends.
 */
public class HttpApi {
    //发送短信验证码
    public static final String SEND_MSG = Const.API_ADDRESS + "/xzapp-user/user/login/sendMsg";
    //验证码登录查询第三方绑定认证状态
    public static final String ACC_THIRD_PARTY_BIND_STATUS = Const.API_ADDRESS + "/xzapp-user/user/login/getThirdBind";
    //忘记密码重置
    //忘记密码-发送短信
    public static final String FORGET_PSW_SEND_MSG = Const.API_ADDRESS + "/xzapp-user/user/login/forgetPswSendMsg";
    //忘记密码-验证短信
    public static final String FORGET_PSW_CHECK_MSG = Const.API_ADDRESS + "/xzapp-user/user/login/forgetPswCheckMsg";
    //重置密码
    public static final String RESET_LOGIN_PWD = Const.API_ADDRESS + "/xzapp-user/user/login/forgetPsw";
    //注册
    public static final String REGISTER_ACCOUNT = Const.API_ADDRESS + "/xzapp-user/user/register/loginName";
    //用户名密码登录
    public static final String PWD_LOGIN = Const.API_ADDRESS + "/xzapp-user/user/login/loginName";

    /**
     * Shares the xzapp-user/user/login prefix with the login, logout and token refresh endpoints,
     * so it reaches the same service as those.
     */
    public static final String ADD_USER_DEVICE = Const.API_ADDRESS + "/xzapp-user/user/login/addUserDevice";
    /**
     * Separate from QUERY_REALINFO and QUERY_AUTHENTICATION, which sit under user/authentication
     * rather than user/login.
     */
    public static final String GET_USER_INFO = Const.API_ADDRESS + "/xzapp-user/user/login/getUserInfo";

    //获取支付宝授权信息
    public static final String GET_ALIPAY_AUTHINFO = Const.API_ADDRESS + "/xzapp-user/user/alipay/authInfo";
    //支付宝授权
    public static final String ALIPAY_AUTHORIZE = Const.API_ADDRESS + "/xzapp-user/user/alipay/authorize";
    //绑定支付宝
    public static final String BIND_ALIPAY = Const.API_ADDRESS + "/xzapp-user/user/alipay/bindAliPay";
    //刷新ngToken
    public static final String GET_ACCESS_TOKEN_BY_REFRESH_TOKEN = Const.API_ADDRESS + "/xzapp-user/user/login/getAccessTokenByRefreshToken";
    //退出登录
    public static final String LOGOUT = Const.API_ADDRESS + "/xzapp-user/user/login/loginOut";
    //注销 删除账户
    public static final String DEL_ACC = Const.API_ADDRESS + "/xzapp-user/user/login/removeUser";
    //获取天气信息
    public static final String GET_WEATHER_INFO = Const.API_ADDRESS + "/xzapp-biz/biz/content/weatherInfo";
    //公告、公益广告信息
    public static final String CONTENT_LIST = Const.API_ADDRESS + "/xzapp-biz/biz/content/list";
    //中部广告图
    public static final String GET_MIDDLE_BANNER = Const.API_ADDRESS + "/jmbiz/biz/banner/middle";
    //快捷常用
    public static final String GET_SHORT_CUT_APP = Const.API_ADDRESS + "/jmbiz/biz/application/speedy/all";
    //个人常用
    public static final String GET_PERSONAL_APP = Const.API_ADDRESS + "/xzapp-biz/biz/application/personal";
    //搜索服务
    public static final String SEARCH_SERVICE = Const.API_ADDRESS + "/xzapp-biz/biz/module/search";
    //编辑个人常用
    public static final String EDIT_APP = Const.API_ADDRESS + "/xzapp-biz/biz/application/edit";
    //同时获取快捷常用、个人常用
    public static final String GET_ALL_APP = Const.API_ADDRESS + "/xzapp-biz/biz/application/all";
    //公告、公益广告信息
    public static final String GET_ANNOUNCEMENT = Const.API_ADDRESS + "/jmbiz/biz/content/list";
    //底部广告图
    public static final String GET_BOTTOM_BANNER = Const.API_ADDRESS + "/jmbiz/biz/banner/bottom";
    //快捷登录
    public static final String LOGIN_MOBILE = Const.API_ADDRESS + "/xzapp-user/user/login/loginMobile";
    //微信授权登录
    public static final String WEIXIN_LOGIN = Const.API_ADDRESS + "/xzapp-user/user/wechat/authorizeByWeChat";
    //绑定微信
    public static final String BIND_WEIXIN = Const.API_ADDRESS + "/xzapp-user/user/wechat/bindWeChat";
    //微信绑定手机号
    public static final String WEIXIN_BIND_MOBILE = Const.API_ADDRESS + "/xzapp-user/user/wechat/wechatBindMobile";
    //支付宝绑定手机号
    public static final String ALIPAY_BIND_MOBILE = Const.API_ADDRESS + "/xzapp-user/user/alipay/bindMobile";
    //解绑支付宝
    public static final String UNBIND_ALIPAY = Const.API_ADDRESS + "/xzapp-user/user/alipay/unbind";
    //图片上传
    public static final String FILE_UPLOAD = Const.API_ADDRESS + "/xzapp-file/file/uploadBySFTP";

    //编辑用户信息
    public static final String EDIT_USER_INFO = Const.API_ADDRESS + "/xzapp-user/user/edit/editUserInfo";
    //修改密码
    public static final String UPDATE_PSW_BY_ACCESS_TOKEN = Const.API_ADDRESS + "/xzapp-user/user/login/updatePswByAccessToken";
    //根据用户id获取用户的优惠券个数和车辆个数
    public static final String GET_MY_COUPON_AND_GOODS_COUNT = Const.API_ADDRESS + "/jmbiz/coupon/getMyCouponAndCarCount";
    //获取加密字串
    public static final String GET_RSA_STRING = Const.API_ADDRESS + "/jmbiz/biz/convenience/getRSAString";
    //根据用户ID 获取用户认证状态
    public static final String QUERY_AUTHENTICATION = Const.API_ADDRESS + "/xzapp-user/user/authentication/queryAuthentication";
    //根据用户ID 查询认证信息
    public static final String QUERY_REALINFO = Const.API_ADDRESS + "/xzapp-user/user/authentication/queryRealInfo";

    //获取乘车码服务状态
    public static final String GET_RIDE_CODE_SERVICE_STATE = Const.API_ADDRESS + "/xzapp-biz/qrcode/getRideCodeServiceState";

    //离线账户-获取离线乘车码
    public static final String GET_OFFLINE_RIDE_CODE = Const.API_ADDRESS + "/xzapp-biz/qrcode3/getOfflineRideCode";

    //返回乘车码各种账户余额
    public static final String GET_MY_AMOUNT = Const.API_ADDRESS + "/xzapp-biz/biz/account/getMyAmount";
    //根据用户ID 查询是否已实名认证
    public static final String WHETHER_AUTHENTICATE = Const.API_ADDRESS + "/xzapp-user/user/certification/whetherAuthenticate";
    //未读消息
    public static final String UN_READ_MSG = Const.API_ADDRESS + "/xzapp-biz/biz/content/readFlag";
    //一卡通信息
    public static final String GET_CARD_BY_ID = Const.API_ADDRESS + "/xzapp-biz/bindCard/getCardById";

    //用户 市民卡信息
    public static final String QUERY_CARD_INFO = Const.API_ADDRESS + "/xzapp-biz/elecCitizenCard/queryElecCitizenCardInfo";
    //启动页
    public static final String GET_LAUNCH_PAGE = Const.API_ADDRESS + "/xzapp-biz/biz/content/getLaunchPage";
    //云闪付授权码登陆
    public static final String AUTHORIZE = Const.API_ADDRESS + "/xzapp-user/linkage/authorize";
    //云闪付是否授权
    public static final String QUERY_IS_AUTHORIZE = Const.API_ADDRESS + "/xzapp-user/linkage/queryIsAuthorize";
    //商户列表
    public static final String GET_PRODUCT_LIST = Const.API_ADDRESS + "/xzapp-biz/qrcode3/getProductList";

    //查询账户余额
    public static final String QUERY_BALANCE = Const.API_ADDRESS + "/xzapp-biz/xeorder/queryBalance";
    //检查版本
    public static final String GET_LATEST_VERSION = Const.API_ADDRESS + "/xzapp-biz/appVersionRecords/getLatestVersion";

    //查询账户签约信息
    public static final String QUERY_ACCOUNT_STATUS = Const.API_ADDRESS + "/xzapp-biz/biz/account/accountStatus";


    //查询普通二维码
    public static final String SHOW_QRCODE = Const.API_ADDRESS + "/xzapp-biz/showcode/showCodeHome";

    //用户点击“我已知晓”，后台增加用户点击记录
    public static final String SAVED_CLICK = Const.API_ADDRESS + "/xzapp-biz/biz/content/content/addVisitedRecord";

    //获取支付宝签约信息
    public static final String ALIPAY_CONTRACT = Const.API_ADDRESS + "/xzapp-biz/contract/getAliContracParams";

    //查询签约结果
    public static final String QUERY_STATUS = Const.API_ADDRESS + "/xzapp-biz/contract/queryNoSecretStatus";

    //解约
    public static final String CANCEL_ALIPAY = Const.API_ADDRESS + "/xzapp-biz/contract/cancelAliContract";

    //加密手机号
    public static final String ENCRYPT_MOBILE = Const.API_ADDRESS + "/xzapp-biz/xeaccount/encryptMobile";

    //撤销申请注销
    public static final String ACCOUNTAPPLYCANCEL_CANCEL = Const.API_ADDRESS + "/xzapp-biz/accountApplyCancel/cancel";

    //注销账号
    public static final String ACCOUNTSAFE_CANCEL = Const.API_ADDRESS + "/xzapp-biz/accountSafe/cancel";

    //初始化人脸识别接口
    public static final String GET_CERTIFY_ID = Const.API_ADDRESS + "/xzapp-biz/cbhbElecCard/getCertifyId";

    //申请电子卡
    public static final String CREATE_CBHB_CARD = Const.API_ADDRESS + "/xzapp-biz/cbhbElecCard/createCBHBCard";

    //查询用户电子卡绑定信息
    public static final String QUERY_BANK_ACCT = Const.API_ADDRESS + "/xzapp-biz/cbhbElecCard/queryBankAcct";

    //查询电子卡余额
    public static final String AMOUNT_QUERY = Const.API_ADDRESS + "/xzapp-biz/cbhbElecCard/amountQuery";

}
