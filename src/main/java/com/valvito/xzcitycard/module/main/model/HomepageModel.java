/*
 * Fetches the data for the home screen over HTTP and hands parsed results to the single
 * ApiListener given at construction. Each request method builds a parameter map, sends it through
 * RequestHttpClient, parses the reply with Gson and calls the matching listener method; several
 * share the CONTENT_LIST endpoint and differ only in the type parameter. On the requests that
 * check for it, a reply code of 1020 or 9103 posts a LogoutSucEvent and clears stored account
 * data. The popup ad path also keeps the ad, its show count and its last show date in
 * CacheInfoTool to limit how often the same ad is offered per day, and the card query updates the
 * shared Common.busCodeStatus.
 */
package com.valvito.xzcitycard.module.main.model;

import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.BalanceResq;
import com.valvito.xzcitycard.net.http.bean.resp.ContentBean;
import com.valvito.xzcitycard.net.http.bean.resp.ContentListResp;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalAppResp;
import com.valvito.xzcitycard.net.http.bean.resp.UnReadMsgResp;
import com.valvito.xzcitycard.net.http.bean.resp.WeatherResp;
import com.valvito.xzcitycard.util.TimeUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomepageModel implements IHomepageModel {

    /**
     * Set once by the constructor and shared by every request callback below.
     */
    private ApiListener apiListener;

    public HomepageModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    /**
     * Requests weather for a fixed city name. The parsed reply goes to the listener whatever its
     * code, even after a 1020 or 9103 reply has triggered logout, so the listener has to inspect
     * the code itself.
     */
    @Override
    public void reqWeatherInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("cityName", "徐州");

        RequestHttpClient.get(HttpApi.GET_WEATHER_INFO, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "weather content: " + content);
                WeatherResp weatherResp = new Gson().fromJson(content, WeatherResp.class);
                // Logout subscribers are told first, then account data is cleared; the reply is
                // still delivered to the listener afterwards.
                if (weatherResp.getCode() == 1020 || weatherResp.getCode() == 9103){
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                apiListener.onGetWeatherInfoSuc(weatherResp);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("--->", "weather onFailure: " + msg);
                apiListener.onGetWeatherInfoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * location is sent as a query parameter and also echoed back to every callback, so a listener
     * serving several banner slots can tell the replies apart; for example getBanner(2) sends
     * type=3, location=2 and answers with onGetBannerInfoSuc(2, list).
     */
    @Override
    public void getBanner(final int location) {
        Map map = new HashMap();
        map.put("type", "3");
        map.put("location", location + "");
        RequestHttpClient.get(HttpApi.CONTENT_LIST, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "onSuccesslocation: " + location);
                Log.i("--->", "reqBanneraddd : " + location + " " + content);
                ContentListResp contentListResp = new Gson().fromJson(content, ContentListResp.class);
                if (contentListResp.getCode() == 1020 || contentListResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                // Any non-zero code, including the logout pair, is still reported through the
                // success callback but with a null list.
                if (contentListResp.getCode() == 0){
                    apiListener.onGetBannerInfoSuc(location, contentListResp.getData());
                } else {
                    apiListener.onGetBannerInfoSuc(location, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("--->", "adddonFailure: " + msg);
                apiListener.onGetBannerInfoFail(location, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a fixed region code and passes the whole parsed response to the listener, leaving any
     * code check other than the logout pair to it.
     */
    @Override
    public void reqPersonalApp() {
        Map<String, String> map = new HashMap<>();
        map.put("code", "320301");
        RequestHttpClient.get(HttpApi.GET_PERSONAL_APP, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("app--->", "" + content);
                PersonalAppResp personalAppResp = new Gson().fromJson(content, PersonalAppResp.class);
                if (personalAppResp.getCode() == 1020 || personalAppResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                apiListener.onGetPersonalAppInfoSuc(personalAppResp);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                apiListener.onGetPersonalAppInfoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Content type 1. Unlike getBanner, a logout code ends here without any listener callback; any
     * other non-zero code yields onGetAnnouncementSuc(null).
     */
    @Override
    public void reqAnnouncement() {
        Log.i("reqAnnouncement--->", ": ");
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        RequestHttpClient.get(HttpApi.CONTENT_LIST, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("reqAnnouncement --->", "content: " + content);
                ContentListResp contentListResp = new Gson().fromJson(content, ContentListResp.class);

                if (contentListResp.getCode() == 0) {
                    apiListener.onGetAnnouncementSuc(contentListResp.getData());
                } else if (contentListResp.getCode() == 1020 || contentListResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                } else {
                    apiListener.onGetAnnouncementSuc(null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("reqAnnouncement --->", "onFailure: " + msg);
                apiListener.onGetAnnouncementFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Content type 2. A missing or empty list and any non-zero code other than the logout pair are
     * both reported as success with null, never as an empty list; logout codes produce no
     * callback.
     */
    @Override
    public void reqToutiaoNews(int newsNum) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        RequestHttpClient.get(HttpApi.CONTENT_LIST, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("reqToutiaoNews --->", "content: " + content);
                ContentListResp contentListResp = new Gson().fromJson(content, ContentListResp.class);
                if (contentListResp.getCode() == 0) {
                    List<ContentBean> datas = contentListResp.getData();
                    if (datas != null && datas.size() > 0) {
                        // subList returns a view backed by the parsed list; for example 8 items
                        // become items 0 to 4.
                        if (datas.size() > 5) {
                            datas = datas.subList(0, 5);    // 最有5条头条新闻固定显示在首页
                        }
                        apiListener.onGetToutiaoNewsSuc(datas);
                    } else {
                        apiListener.onGetToutiaoNewsSuc(null);
                    }
                } else if (contentListResp.getCode() == 1020 || contentListResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                } else {
                    apiListener.onGetToutiaoNewsSuc(null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("reqAnnouncement --->", "onFailure: " + msg);
                apiListener.onGetToutiaoNewsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends an empty parameter map; the logout check runs before the listener call, and the parsed
     * reply is still delivered afterwards.
     */
    @Override
    public void getUnreadMsg() {
        HashMap<String, String> map = new HashMap<>();
        RequestHttpClient.get(HttpApi.UN_READ_MSG, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "getUnreadMsg: " + content);
                UnReadMsgResp unReadMsgResp = new Gson().fromJson(content, UnReadMsgResp.class);
                if (unReadMsgResp.getCode() == 1020 || unReadMsgResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                if (apiListener != null) {
                    apiListener.onGetUnReadMsgSuc(unReadMsgResp);
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("--->", "onFailure: " + msg);
                if (apiListener != null) {
                    apiListener.onGetUnReadMsgFail(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses POST with an empty map and does not check for logout codes; the parsed reply goes to
     * the listener as it is.
     */
    @Override
    public void queryBalance() {
        HashMap<String, String> map = new HashMap<>();
        RequestHttpClient.post(HttpApi.QUERY_BALANCE, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "queryBalance: " + content);
                BalanceResq balanceResq = new Gson().fromJson(content, BalanceResq.class);
                if (apiListener != null) {
                    apiListener.onQueryBalanceSuc(balanceResq);
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("--->", "onFailure: " + msg);
                if (apiListener != null) {
                    apiListener.onQueryBalanceFail(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Content type 5. Only the first item of a successful reply is considered, and it goes to
     * processAdData rather than the listener; the listener hears about the ad only after its image
     * has been downloaded. Failures, empty lists and non-zero codes produce no callback.
     */
    @Override
    public void getHomepagePopupAd() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "5");
        RequestHttpClient.get(HttpApi.CONTENT_LIST, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "onSuccesslocation: " + content);
                ContentListResp contentListResp = new Gson().fromJson(content, ContentListResp.class);
                if (contentListResp.getCode() == 0) {
                    List<ContentBean> data = contentListResp.getData();
                    if (data != null && data.size() > 0) {
                        ContentBean contentBean = data.get(0);
                        processAdData(contentBean);
                    }
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * POSTs with no parameters. Gson yields null for an empty body, so both null checks end the
     * call without notifying the listener. Otherwise the bus code status is copied into the shared
     * Common field before the listener runs, so code reacting to the callback already sees the new
     * value.
     */
    @Override
    public void queryCardInfo() {
        RequestHttpClient.post(HttpApi.QUERY_CARD_INFO, null, new HttpResponseCallback() {

            @Override
            public void onSuccess(String content) {
                Log.i("QueryCardInfo", "reqCardInfo: " + content);
                QueryCardInfo queryCardInfo = new Gson().fromJson(content, QueryCardInfo.class);
                if (queryCardInfo == null) {
                    return;
                }
                if (queryCardInfo.getData() == null) {
                    return;
                }

                Common.busCodeStatus = queryCardInfo.getData().getBusCodeStatus();
                apiListener.onGetQueryCardInfo(queryCardInfo);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Like getBanner but with caller-chosen type and location strings, both sent unchanged;
     * location is echoed back with the list. A network failure is only logged, so the listener
     * gets no callback in that case.
     */
    @Override
    public void getCardBanner(String type, final String location) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("location", location);
        RequestHttpClient.get(HttpApi.CONTENT_LIST, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("getCardBanner", "reqBanner : " + location + " " + content);
                ContentListResp contentListResp = new Gson().fromJson(content, ContentListResp.class);
                if (contentListResp.getCode() == 1020 || contentListResp.getCode() == 9103) {
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }

                if (contentListResp.getCode() == 0){
                    apiListener.onGetCardBannerSuc(location, contentListResp.getData());
                } else {
                    apiListener.onGetCardBannerSuc(location, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("--->", "onFailure: " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Decides whether the popup ad is offered again and with which starting show count. The
     * previous ad JSON is read before the new one overwrites it, so the comparison is always
     * against the last cached ad. A missing or unparsable cached ad keeps the stored count, a
     * different id restarts it at 0, and the same id is limited per day.
     */
    private void processAdData(ContentBean data) {
        final int wholelyShowTimes = data.getShowTimes();
        final int cacheShowedTimes = CacheInfoTool.pickHomepageAdShowedTimes();
        String cacheAdJsonStr = CacheInfoTool.pickHomepageAdJsonStr();
        String adJsonStr = new Gson().toJson(data);
        CacheInfoTool.saveHomepageAdJsonStr(adJsonStr);
        final String picUrl = data.getPic();

        // The new ad has already been cached at this point, so an ad without a picture still
        // replaces the previous one.
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }

        if (cacheAdJsonStr == null || cacheAdJsonStr.length() == 0) {
            final String finalPicUrl = picUrl;
            downloadAdPic(finalPicUrl, data.getLinkUrl(), cacheShowedTimes);
            return;
        }

        ContentBean cacheData = null;
        try {
            cacheData = new Gson().fromJson(cacheAdJsonStr, ContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cacheData == null) {
            downloadAdPic(picUrl, data.getLinkUrl(), cacheShowedTimes);
            return;
        }

        // Ads are compared by id; a new ad starts counting from 0, however often the previous one
        // was shown.
        if (cacheData.getId() != data.getId()) {
            downloadAdPic(picUrl, data.getLinkUrl(), 0);
            return;
        } else {
            String currentDate = TimeUtil.getCurrentDate();
            String lastestShowDate = CacheInfoTool.pickHomepageAdLastestShowDate();
            // For the same ad the limit applies only if it was already shown today. Example:
            // showTimes 3, stored count 3 and last date today returns here; with a last date of
            // yesterday the count passed on is 0 and becomes 1 once the image loads.
            if (!TextUtils.isEmpty(lastestShowDate)
                    && lastestShowDate.equals(currentDate)) {
                if (cacheShowedTimes >= wholelyShowTimes) {
                    return;
                }
            }
            // When the stored date is missing or not today, equals is false and the count restarts
            // at 0.
            downloadAdPic(picUrl, data.getLinkUrl(), currentDate.equals(lastestShowDate) ? cacheShowedTimes : 0);
            return;
        }
    }

    /**
     * Preloads the image into Glide's cache using the application instance, so the download is not
     * bound to a screen. Only on success are the show count (cacheShowedTimes + 1) and today's
     * date saved and the listener given the URL and link. A failed download changes nothing stored
     * and notifies no one.
     */
    private void downloadAdPic(final String picUrl, final String linkUrl, final int cacheShowedTimes) {
        Glide.with(CustomApp.getInstance())
                .downloadOnly()
                .load(picUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Log.i("--->", "onLoadFailed: ");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Log.i("--->", "onResourceReady: ");
                        CacheInfoTool.saveHomepageAdShowedTimes(cacheShowedTimes + 1);
                        CacheInfoTool.saveHomepageAdLastestShowDate(TimeUtil.getCurrentDate());
                        apiListener.onGetAdSuc(picUrl, linkUrl);
                        // Returning false lets Glide continue its normal handling of the loaded
                        // file.
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Content type 10. The first item's description and link are stored in SecureSharedPreferences
     * under fixed keys instead of being passed to the listener. Failures, non-zero codes and empty
     * lists leave any earlier stored values in place.
     */
    @Override
    public void getBhBankOpenTipContent() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "10");
        RequestHttpClient.get(HttpApi.CONTENT_LIST, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("--->", "getBhBankOpenTipContent: " + content);
                ContentListResp contentListResp = new Gson().fromJson(content, ContentListResp.class);
                if (contentListResp.getCode() == 0) {
                    List<ContentBean> data = contentListResp.getData();
                    if (data != null && data.size() > 0) {
                        ContentBean contentBean = data.get(0);
                        processBhBankTipInfoData(contentBean);
                    }
                }
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void processBhBankTipInfoData(ContentBean data) {
        String description = data.getDescription();
        String linkUrl = data.getLinkUrl();
        Log.i("--->", "processBhBankTipInfoData:description " + description);
        Log.i("--->", "processBhBankTipInfoData:linkUrl " + linkUrl);
        SecureSharedPreferences.putString("bhBankOpenTipContent", description);
        SecureSharedPreferences.putString("bhBankOpenTipLink", linkUrl);
    }

    /**
     * Implemented by the owner of this model; each reply triggers at most one of these callbacks,
     * and some paths trigger none.
     */
    public interface ApiListener {
        /**
         * 获取天气信息成功
         *
         * @param resp
         */
        void onGetWeatherInfoSuc(WeatherResp resp);

        /**
         * 获取天气信息失败
         *
         * @param msg
         */
        void onGetWeatherInfoFail(String msg);

        /**
         * 获取Banner位置信息成功
         *
         * @param contentBeans
         */
        void onGetBannerInfoSuc(int location, List<ContentBean> contentBeans);

        /**
         * 获取Banner位置信息失败
         *
         * @param msg
         */
        void onGetBannerInfoFail(int location, String msg);

        /**
         * 获取个人号源应用成功
         *
         * @param resp
         */
        void onGetPersonalAppInfoSuc(PersonalAppResp resp);

        /**
         * 获取个人号源应用失败
         *
         * @param msg
         */
        void onGetPersonalAppInfoFail(String msg);

        /**
         * 获取公告栏内容成功
         *
         * @param announcements
         */
        void onGetAnnouncementSuc(List<ContentBean> announcements);

        /**
         * 获取公告栏内容失败
         *
         * @param msg
         */
        void onGetAnnouncementFail(String msg);

        /**
         * 获取头条新闻内容成功
         *
         * @param newsList
         */
        void onGetToutiaoNewsSuc(List<ContentBean> newsList);

        /**
         * 获取头条新闻内容失败
         *
         * @param msg
         */
        void onGetToutiaoNewsFail(String msg);


        /**
         * 获取未读消息成功
         *
         * @param unReadMsgResp
         */
        void onGetUnReadMsgSuc(UnReadMsgResp unReadMsgResp);


        /**
         * Called with the failure message when the unread-message request fails.
         */
        void onGetUnReadMsgFail(String msg);

        /**
         * Receives the image URL and link once the ad image has finished downloading into Glide's
         * cache.
         */
        void onGetAdSuc(String adUrl, String linkUrl);


        /**
         * 查询余额
         *
         * @param balanceResq
         */
        void onQueryBalanceSuc(BalanceResq balanceResq);


        void onQueryBalanceFail(String msg);

        /**
         * Called only when both the reply and its data are non-null, after Common.busCodeStatus
         * has been updated.
         */
        void onGetQueryCardInfo(QueryCardInfo queryCardInfo);

        /**
         * location is the string passed to getCardBanner; list is null for any non-zero code.
         */
        void onGetCardBannerSuc(String location, List<ContentBean> list);

    }
}
