/*
 * Exposes the app's server endpoints as callback-style methods on one shared instance. Each method
 * takes an Observable from the Retrofit-generated HttpApi and hands it to doSubscription, which
 * runs the call on an IO thread and delivers the result or error to the caller's Action1 on the
 * Android main thread. The nested Creator builds that HttpApi once: an OkHttp client with fixed
 * timeouts, an accept-all cookie store, and an interceptor that adds Chinese language headers,
 * logs the request, buffers each response body and passes the response to CookieHandler. A few
 * methods first build request beans or a request body from plain arguments. Each method starts its
 * request at once by subscribing, and unsubscribing the returned Subscription stops the callbacks.
 */
package com.valvito.xzcitycard.retrofitrxjava;

import com.github.jalriro.log.L;
import com.valvito.xzcitycard.bean.AppointCarInsertOrderBean;
import com.valvito.xzcitycard.bean.AppointCarOrderBean;
import com.valvito.xzcitycard.bean.Banner;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.CancleApppointCarBean;
import com.valvito.xzcitycard.bean.CompaignDetailRes;
import com.valvito.xzcitycard.bean.ECardBalance;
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
import com.valvito.xzcitycard.bean.resbean.UserRes;
import com.valvito.xzcitycard.bean.resbean.WeatherRes;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.utils.CookieHandler;
import com.valvito.xzcitycard.utils.DateUtils;
import com.valvito.xzcitycard.utils.gaodeMap.LocationInfo;
import com.retrofit.GsonConverterFactory;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NetworkDateSource {

    /**
     * Built once in the constructor and shared by every request method, so all calls go through
     * the same OkHttp client, cookie store and interceptor.
     */
    private final HttpApi mHttpApi;

    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no locking; the HTTP stack is built at that same moment.
     */
    private static final NetworkDateSource sNetworkDateSource = new NetworkDateSource();

    /**
     * Fallback charset for response bodies when the Content-Type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Private, so getInstance is the only way to reach the shared instance and its single HttpApi.
     */
    private NetworkDateSource() {
        mHttpApi = Creator.newHttpApi();
    }

    public static NetworkDateSource getInstance() {
        return sNetworkDateSource;
    }

    /**
     * Callers that use the interface directly bypass doSubscription, so they must choose their own
     * schedulers and handle their own subscriptions.
     */
    public HttpApi getHttpApi() {
        return mHttpApi;
    }

    /**
     * Arguments go to HttpApi.login in the same order; any cookies the response sets are kept by
     * the client's CookieManager and sent on later calls to the same host.
     */
    public Subscription login(String uuid, String userName, String pwd, Action1<UserRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.login(uuid,userName, pwd), obj, error);
    }

    public Subscription getVerificationCode(String phone, String type, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getVerificationCode(phone,type), obj, error);
    }

    public Subscription getMerchantVerificationCode(String phone, String name, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getMerChantVerificationCode(phone,name), obj, error);
    }

    /**
     * isRegister and invitecode are forwarded unchanged together with the other fields; this
     * method does no validation of its own.
     */
    public Subscription register(String name, String phone, String password,
                                 String smsCode, boolean isRegister, String invitecode,Action1<UserRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.register(name,phone,password,smsCode,isRegister,invitecode), obj, error);
    }

    public Subscription registerMerchant(String userType, String phone, String smsCode,
                                         Action1<UserRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.registerMerchant(userType,phone,smsCode), obj, error);
    }

    public Subscription findPassword(String phoneNum, String inputCode, String newPwd,
                                     Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.findPassword(phoneNum,inputCode,newPwd), obj, error);
    }

    /**
     * The request bean, SMS code and phone number are passed in that order, which differs from
     * queryReportLoss, where phone and code come before the bean.
     */
    public Subscription queryApply(QueryApplyRequest queryApplyReq,
                                   String messageAuthCode,
                                   String phoneNumber,
                                   Action1<BaseRes<QueryApplySubResponse>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryApply(queryApplyReq, messageAuthCode, phoneNumber), obj, error);
    }

    /**
     * 上传文件
     */
    public Subscription uploadFile(byte[] fileDatas,
                                   Action1<BaseRes<String>> obj, Action1<Throwable> error) {
        // RequestBody.create wraps the raw bytes as one body labeled multipart/form-data; no part
        // boundary or file name is added here, so the bytes go out as they are.
        RequestBody fileBoy = RequestBody.create(MediaType.parse("multipart/form-data"), fileDatas);
        return doSubscription(mHttpApi.uploadFile(fileBoy), obj, error);
    }

    public Subscription queryTransaction(QueryTransactionRequest queryTransactionReq, Action1<BaseRes<QueryTransactionSubResponse>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryTransaction(queryTransactionReq), obj, error);
    }

    public Subscription queryElectronicWalletStatus(QueryElectronicWalletStatusRequest queryElectronicWalletStatusReq, Action1<BaseRes<QueryElectronicWalletStatusSubResponse>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryElectronicWalletStatus(queryElectronicWalletStatusReq), obj, error);
    }

    /**
     * 生成二维码内容
     */
    public Subscription queryQrContent(Action1<QrContentBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryQrCodeStep1(), obj, error);
    }

    /**
     * page and rows are forwarded as ints together with the filter bean; getCarOrdersForPage takes
     * the same pair as Strings.
     */
    public Subscription getQrOrders(QrOrdersReq qrOrder, int page, int rows, Action1<BaseRes<BaseRes2<List<QrOrderRes>>>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getQrOrdersForPage(qrOrder, page, rows), obj, error);
    }

    /**
     * The body reaches the callback only after the client interceptor has read it fully into
     * memory, so a large picture is held whole before obj runs.
     */
    public Subscription downloadPicFromNet(String picPath, Action1<ResponseBody> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.downloadPicFromNet(picPath), obj, error);
    }

    /**
     * Passes the given url straight to HttpApi.addInviteNo with no changes.
     */
    public Subscription addInviteNo(String url, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.addInviteNo(url), obj, error);
    }

    public Subscription queryBannerImage(Action1<Banner> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryBannerImage(), obj, error);
    }

    public Subscription getAreas(Action1<BaseRes<List<Areas>>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getAreas(), obj, error);
    }

    public Subscription getStreets(String areaId, Action1<BaseRes<List<Street>>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getStreets(areaId), obj, error);
    }

    public Subscription getStores(Action1<BaseRes<List<Store>>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getStores(), obj, error);
    }

    /**
     * Argument order here is phone, code, then request bean, matching HttpApi.queryReportLoss.
     */
    public Subscription queryReportLoss(String phoneNumber, String messageAuthCode, QueryReportLossRequest queryReportLossReq, Action1<BaseRes<QueryReportLossSubResponse>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryReportLoss(phoneNumber,messageAuthCode,queryReportLossReq), obj, error);
    }


    public Subscription getUserInfo(Action1<UserRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getUserInfo(), obj, error);
    }

    /**
     * isAutoLogout is passed to the server unchanged; this method clears no local state itself.
     */
    public Subscription modifyPassword(String oldPwd, String newPwd,boolean isAutoLogout, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.modifyPassword(oldPwd, newPwd,isAutoLogout), obj, error);
    }

    public Subscription logout( Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.logout(), obj, error);
    }

    public Subscription modifyPhone(String oldPhone, String newPhone, String authCode, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.modifyPhone(oldPhone, newPhone, authCode), obj, error);
    }

    public Subscription modifyNikeName(String newName, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.modifyNikeName(newName), obj, error);
    }

    public Subscription modifyMember(boolean isMember,  String name, String carcode, Action1<UserRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.modifyMember(isMember, name, carcode), obj, error);
    }

    public Subscription queryWeather(String code, Action1<WeatherRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryWeather(code), obj, error);
    }

    public Subscription getMsgList( int page, int size, Action1<MessagePage> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getMsgList(page, size), obj, error);
    }

    public Subscription getMsgInfo(String mesUUID, Action1<MessageDetailRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getMsgInfo(mesUUID), obj, error);
    }
    public Subscription unReadMsgCount( Action1<UnReadMessageNumber> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.unReadMsgCount(), obj, error);
    }

    public Subscription readMsg(String uuid, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.readMsg(uuid), obj, error);
    }

    public Subscription getBindSchedule(Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getBindSchedule(), obj, error);
    }

    public Subscription getActivityInfo(String activityUuid, Action1<CompaignDetailRes> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getActivityInfo(activityUuid), obj, error);
    }

    public Subscription checkAppUser(String loginName, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.checkAppUser(loginName), obj, error);
    }

    /**
     * Same raw-bytes body as uploadFile, sent together with perFix; the result is typed as a plain
     * BaseBean rather than BaseRes<String>.
     */
    public Subscription uploadAttach(byte[] fileDatas,String perFix, Action1<BaseBean> obj, Action1<Throwable> error) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileDatas);
        return doSubscription(mHttpApi.uploadAttach(fileBody,perFix), obj, error);
    }


    /**
     * Shared by every request method. subscribeOn(Schedulers.io()) runs the HTTP call on an IO
     * thread, and observeOn(mainThread) moves results back so callbacks can touch views;
     * subscribeOn affects the source wherever it sits in the chain.
     */
    private <T> Subscription doSubscription(Observable<T> observable, Action1<T> onNext, Action1<Throwable> error) {
        // With a null error action only onNext is subscribed; in RxJava 1 a failed request then
        // raises OnErrorNotImplementedException instead of reaching any callback.
        return error != null
                ? observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onNext, error)
                : observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(onNext);
    }




    public Subscription bindBusCard( String admincode, String cardcode, Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.bindBusCard(admincode,cardcode), obj, error);
    }
    public Subscription getIsVip(String userId, Action1<VipScanReq> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getIsVip(userId), obj, error);
    }
    public Subscription unbindBusCard(Action1<BaseBean> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.unBindingCard(), obj, error);
    }

    /**
     * Wraps the card number in an ECardBalanceReq, the only field set here, and sends it as the
     * wallet-balance request.
     */
    public Subscription getECardBalance(String cardcode,Action1<ECardBalance> obj, Action1<Throwable> error) {
        ECardBalanceReq map = new ECardBalanceReq();
        map.setCardNo(cardcode);
        return doSubscription(mHttpApi.queryElectronicWalletBalance(map), obj, error);
    }

    public Subscription queryExclusiveBalance(QueryExclusiveBalanceRequest queryExclusiveBalanceReq, Action1<BaseRes<QueryExclusiveBalanceSubResponse>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryExclusiveBalance(queryExclusiveBalanceReq), obj, error);
    }

    public Subscription queryExclusiveBalanceDetail(QueryExclusiveBalanceDetailRequest queryExclusiveBalanceDetailReq, Action1<BaseRes<QueryExclusiveBalanceDetailSubResponse>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryExclusiveBalanceDetail(queryExclusiveBalanceDetailReq), obj, error);
    }

    /**
     * Only the card number and trade type come from the caller; the record count and date range
     * are filled in here.
     */
    public Subscription getElectronicWalletBalanceDetail(String cardcode,String tradetype,Action1<BaseRes<QueryElectronicWalletBalanceDetailSubResponse>> obj, Action1<Throwable> error) {
        ECardWalletReq req = new ECardWalletReq();
        req.setCardNo(cardcode);
        // The record count is fixed at the string "1000" for every call.
        req.setRecordCount("1000");
        req.setTradeType(tradetype);

        // Both ends of the date range are computed by DateUtils on each call rather than supplied
        // by the caller.
        req.setEndDate(DateUtils.getAccountQueryEndData());
        req.setBeginDate(DateUtils.getAccountQueryStartData());
        return doSubscription(mHttpApi.queryElectronicWalletBalanceDetail(req), obj, error);

    }

    public Subscription queryPaymentUnit(String code,Action1<BaseRes<PaymentUnit>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.queryPaymentUnit(code), obj, error);
    }

    /**
     * This lookup, getOrder and paymentMonery are independent calls; this class does not chain
     * them, so their order is up to the caller.
     */
    public Subscription getPaymentMonery(String servicetype, String userid, String area, String businesstype,Action1<BaseRes<PaymentMonery>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getPaymentMonery(servicetype,userid,area,businesstype), obj, error);
    }
    /**
     * Card id, password, order id and business type are forwarded unchanged, in that order.
     */
    public Subscription paymentMonery(String cardid,String password,String orderId,String businesstype,Action1<BaseRes<PaymentInfo>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.paymentMonery(cardid,password,orderId,businesstype), obj, error);
    }
    /**
     * Six String arguments go positionally to HttpApi.getOrder; amount is already a String, so any
     * number formatting is the caller's job.
     */
    public Subscription getOrder(String servicetype, String userid,  String area, String payorderid,String amount, String tradeId,Action1<BaseRes<PayOrder>> obj, Action1<Throwable> error) {
        return doSubscription(mHttpApi.getOrder(servicetype,userid,area,payorderid,amount,tradeId), obj, error);
    }


    /**
     * The start point comes from a LocationInfo while the destination is a plain String;
     * beginLocationInfo must be non-null because its getters are called directly.
     */
    public Subscription insertAppointCarOrder(String userId, LocationInfo beginLocationInfo,
                                              String endLocationInfo,
                                              String phoneNumber,
                                              String useTime,
                                              Action1<BaseRes<AppointCarInsertOrderBean>> obj, Action1<Throwable> error){
        // Latitude and longitude are turned into Strings with +"", so the server receives Java's
        // default text form of whatever the getters return.
        return doSubscription(mHttpApi.insertAppointCarOrder(
                userId,
                beginLocationInfo.getAddress(),
                endLocationInfo,
                beginLocationInfo.getLatitude()+"",
                beginLocationInfo.getLongitude()+"",
                phoneNumber,
                useTime),obj,error);
    }
    /**
     * page and rows are Strings here, unlike the int pair in getQrOrders.
     */
    public Subscription getCarOrdersForPage(CarOrder rowsbean, String page, String rows,Action1<BaseRes<AppointCarOrderBean>> obj, Action1<Throwable> error){
        return doSubscription(mHttpApi.getCarOrdersForPage(rowsbean,page,rows),obj,error);
    }
    
    /**
     * Sends the order id and user id; the reply is typed as BaseRes<CancleApppointCarBean>.
     */
    public Subscription cancleAppointCar(String orderid, String userId,Action1<BaseRes<CancleApppointCarBean>> obj, Action1<Throwable> error){
        return doSubscription(mHttpApi.cancleAppointCar(orderid,userId),obj,error);
    }





    /**
     * Holds the one-time setup of the HTTP stack; the NetworkDateSource constructor calls it once
     * for the shared instance.
     */
    static class Creator {
        /**
         * Each call builds a fresh OkHttpClient, cookie store and Retrofit instance, so a second
         * call would not share cookies with the singleton's client.
         */
        public static HttpApi newHttpApi() {
            OkHttpClient client;
            client = new OkHttpClient();
            //设置超时时间
            client.setConnectTimeout(20, TimeUnit.SECONDS);
            // Read and write limits are 120000 ms, that is 120 seconds, six times the 20-second
            // connect limit.
            client.setReadTimeout(120000, TimeUnit.MILLISECONDS);
            client.setWriteTimeout(120000,TimeUnit.MILLISECONDS);
            // An in-memory java.net.CookieManager with ACCEPT_ALL keeps every cookie any host sets
            // and resends it to matching hosts for the life of this client; cookies do not survive
            // the process.
            CookieManager manager = new CookieManager();
            manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            client.setCookieHandler(manager);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Application interceptor: it adds the language headers, logs the request, then reads
            // the whole response body so its size can be logged.
            client.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // chain.request() is the call as Retrofit built it, before the language
                    // headers below are added.
                    Request request = chain.request();
                    // 添加新的头
                    Request newRequest = request.newBuilder()
                            .addHeader("Content-Language", "zh-CN")
                            .addHeader("Accept-Language","zh-CN")
                            .build();
                    // Headers are read from the original request, so the logged names do not
                    // include the Content-Language and Accept-Language headers added above.
                    Headers headers = request.headers();
                    // Only method and path are logged; host and query string are left out.
                    L.e("request url:"+request.method()+" "+request.url().getPath());
                    L.e("request headers:");
                    Map<String, List<String>> headerListMap = headers.toMultimap();
                    for (Map.Entry<String, List<String>> next : headerListMap.entrySet()) {
                        List<String> values = next.getValue();
                        StringBuffer sb = new StringBuffer();
                        for (String value : values) {
                            sb.append(value).append(" ");
                        }
                        // Each header is logged by name only, one line per header.
                        L.e("   " + next.getKey());
                    }
                    // The request with the added headers is the one sent; an IOException from the
                    // network propagates out of intercept unchanged.
                    Response response = chain.proceed(newRequest);
                    ResponseBody responseBody = response.body();
                    BufferedSource source = responseBody.source();
                    // Pulls the whole body into memory, including picture downloads. Only the
                    // buffered size is logged, so Retrofit can still read the original.
                    source.request(Long.MAX_VALUE);
                    // After the request above, the buffer holds every body byte, so its size is
                    // the full body length rather than what has been read so far.
                    Buffer buffer = source.buffer();
                    Charset charset = UTF8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }

                    // contentLength() returns -1 when the length is unknown, so chunked responses
                    // are still logged; only a declared empty body skips the log line.
                    if (responseBody.contentLength() != 0) {
                        L.e("响应内容长度:" + buffer.size());
                    }
                    // Cookies are handed to CookieHandler with the host of the original request,
                    // in addition to what the CookieManager already stored.
                    String host = request.url().getHost();
                    CookieHandler.processResponseCookie(response,host);
                    // The body bytes sit in the source's buffer, so Retrofit still reads the
                    // complete body from this response.
                    return response;
                }
            });

            // The Gson converter turns JSON bodies into the bean types and the RxJava call adapter
            // makes HttpApi methods return Observables; the custom client is attached so the
            // interceptor, cookies and timeouts apply to every call made through relative paths on
            // Constant.BASE_URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();

            // Retrofit generates the HttpApi implementation from the interface's annotations.
            return retrofit.create(HttpApi.class);
        }
    }
}
