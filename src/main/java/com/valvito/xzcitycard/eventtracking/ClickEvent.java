/*
 * Reports a click to the backend by posting its type to HttpApi.SAVED_CLICK. The response is only
 * logged, and failures are ignored.
 */
package com.valvito.xzcitycard.eventtracking;

import android.util.Log;

import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.net.HttpApi;
import com.valvito.xzcitycard.net.http.HttpResponseCallback;
import com.valvito.xzcitycard.net.http.RequestHttpClient;

import java.util.HashMap;

public class ClickEvent implements IClickEvent {
    @Override
    public void savedClick(String type) {
        //通知后台点击事件
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // Type "8" also sends a bank field taken from the cached bound-bank type. A type of 3
        // sends "1", 4 sends "2", and any other value sends no bank field. The null check comes
        // first, so a null type does not throw.
        if(type != null && type.equals("8")) {
            int bindBankType = CacheInfoTool.pickBindBank();
            if(bindBankType == 3) {
                map.put("bank","1");
            } else if(bindBankType == 4) {
                map.put("bank","2");
            }
        }
        RequestHttpClient.post(HttpApi.SAVED_CLICK, map, new HttpResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i("savedClick",response);
            }

            @Override
            public void onFailure(String error_msg, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
