/*
 * Sends the main-screen requests and reports parsed replies to the ApiListener given at
 * construction. Each method calls RequestHttpClient, turns the reply into its bean with Gson and
 * calls one callback of the matching success/failure pair; the product and bank requests leave
 * code checks to the listener. The citizen card query also writes the card's bus code status into
 * the shared Common.busCodeStatus, the same field HomepageModel's card query sets.
 */
package com.valvito.xzcitycard.module.main.model;

import android.util.Log;

import com.google.gson.Gson;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.bean.CitizenCardBean;
import com.valvito.xzcitycard.net.bean.QueryCardInfo;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;
import com.valvito.xzcitycard.net.http.bean.resp.GetProductListResp;
import com.valvito.xzcitycard.net.http.bean.resp.QueryBankAcctResp;

import java.util.HashMap;

public class MainModel implements IMainModel {

    /**
     * Set once by the constructor and used by every request callback.
     */
    private ApiListener apiListener;


    public MainModel(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    /**
     * GET with no parameters; the parsed reply goes to the listener unchecked, so an error reply
     * still arrives through onGetProductListSuc.
     */
    @Override
    public void getProductList() {
        Log.i("getProductList--->", "getProductList: ");
        HashMap<String, String> map = new HashMap<>();
        RequestHttpClient.get(HttpApi.GET_PRODUCT_LIST, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("---->", "getProductList: " + content);
                GetProductListResp getProductListResp = new Gson().fromJson(content, GetProductListResp.class);
                apiListener.onGetProductListSuc(getProductListResp);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

                apiListener.onGetProductListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * POSTs to the same card-info endpoint as HomepageModel.queryCardInfo but parses into
     * CitizenCardBean and reports empty replies as failures instead of staying silent.
     */
    @Override
    public void queryCitizenCardInfo() {
        RequestHttpClient.post(HttpApi.QUERY_CARD_INFO, null, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                CitizenCardBean citizencardBean = new Gson().fromJson(content, CitizenCardBean.class);
                // A null reply or null data is reported to the listener as a failure.
                if (citizencardBean == null) {
                    apiListener.onGetCitizenInfoFail("empty response");
                    return;
                }
                if (citizencardBean.getData() == null) {
                    apiListener.onGetCitizenInfoFail("empty response");
                    return;
                }
                // Updated before the success callback so the listener already sees the new status.
                Common.busCodeStatus = citizencardBean.getData().getBusCodeStatus();

                apiListener.onGetCitizenInfoSuc(citizencardBean);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

                apiListener.onGetCitizenInfoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * GET with an empty map; as with the product list, the reply is passed on without checking its
     * code.
     */
    @Override
    public void queryBankAcct() {
        Log.i("--->", "queryBankAcct: ");
        HashMap<String, String> map = new HashMap<>();
        RequestHttpClient.get(HttpApi.QUERY_BANK_ACCT, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String content) {
                Log.i("---->", "queryBankAcct: " + content);
                QueryBankAcctResp queryBankAcctResp = new Gson().fromJson(content, QueryBankAcctResp.class);
                apiListener.onQueryBankAcctSuc(queryBankAcctResp);
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {

                apiListener.onQueryBankAcctFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Each request method calls one callback of its own success/failure pair per reply.
     */
    public interface ApiListener {
        void onGetCitizenInfoSuc(CitizenCardBean citizencardBean);

        void onGetCitizenInfoFail(String msg);

        void onGetCardInfoSuc(QueryCardInfo queryCardInfo);

        void onQueryBankAcctSuc(QueryBankAcctResp queryBankAcctResp);

        void onQueryBankAcctFail(String msg);

        void onGetProductListSuc(GetProductListResp getProductListResp);

        void onGetProductListFail(String msg);
    }
}
