/*
 * Builds a search request, posts it as JSON to the search service, and passes the parsed reply or
 * the error text to the listener given at construction. Each searchKeyword call starts its own
 * POST, and the result comes back later through the HTTP callback rather than as a return value.
 * Before a successful reply reaches the listener, it is checked for two expired-login codes.
 * Either code broadcasts a logout event and clears stored account data.
 */
package com.valvito.xzcitycard.module.search.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.eventbus.LogoutSucEvent;
import com.valvito.xzcitycard.module.search.bean.PageParam;
import com.valvito.xzcitycard.module.search.bean.SearchReq;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.SearchResultResp;
import com.valvito.xzcitycard.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class SearchModel implements ISearchModel {
    public interface SearchApiListener{
        void onSearchSuc(SearchResultResp resp);
        void onSearchFail(String error);
    }

    /**
     * Receives every outcome of searchKeyword. It is set once in the constructor, and the
     * callbacks below call it without a null check.
     */
    private SearchApiListener apiListener;

    public SearchModel(SearchApiListener listener){
        apiListener = listener;
    }

    @Override
    public void searchKeyword(String keyword, int page) {
        SearchReq req = new SearchReq();
        req.setKeyWord(keyword);
        PageParam param = new PageParam();
        // Page size is fixed at 10 results, so only the page number changes between calls.
        param.setLimit(10);
        param.setPage(page);
        req.setPageParam(param);
        String json = GsonUtil.toJsonStr(req);
        RequestHttpClient.post(CustomApp.getInstance(), HttpApi.SEARCH_SERVICE, json, new HttpResponseCallback() {
            @Override
            public void onSuccess(String resp) {
                Log.i("--->", "searchKeyword: "+resp);
                SearchResultResp resultResp = new Gson().fromJson(resp, SearchResultResp.class);
                // After a logout event is broadcast and account data is cleared, the response
                // still goes on to the listener below. The view therefore also receives these
                // non-zero codes.
                if(resultResp.getCode() == 1020 || resultResp.getCode()==9103){//登录失效
                    EventBus.getDefault().post(new LogoutSucEvent());
                    LoginStatusMgr.getInstance().clearAccoutData();
                }
                apiListener.onSearchSuc(resultResp);
            }

            @Override
            public void onFailure(String error, Throwable throwable) {
                Log.i("--->", "onFailure: "+error);
                apiListener.onSearchFail(error);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
