/*
 * Reads one typed address and stamps it with the device's last known coordinates. It then posts
 * the result on the EventBus for the screen that asked, and closes. The intent extra
 * Constant.APPOINT_CAR_ADDRESS picks both the title and the event code.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MessageObjEvent;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.utils.PubUtils;

import java.util.HashMap;

/**
 * Enters the start ("start") or the destination ("end") of a car appointment and hands it back as
 * CODE_CAR_ADDRESS_START_SUCCESS / CODE_CAR_ADDRESS_END_SUCCESS with name, address and the
 * coordinates of the last known location.
 */
public class InputtipsActivity extends BaseActivity {

    private EditText et_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_inputtips);
        et_address = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    private void onConfirm() {
        String address = et_address.getEditableText().toString().trim();
        // Blank or whitespace-only input shows a tip and keeps the screen open.
        if (TextUtils.isEmpty(address)) {
            PubUtils.popTipOrWarn(this, "请输入地址");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("name", address);
        map.put("address", address);
        // A client is created only to read the cached last location and is destroyed at once. No
        // new fix is requested, so the value may be old or absent.
        AMapLocationClient client = new AMapLocationClient(getApplicationContext());
        AMapLocation last = client.getLastKnownLocation();
        client.onDestroy();
        // With no location, both fields become "0.0", because the ternary promotes the int 0 to
        // double.
        map.put("lat", String.valueOf(last == null ? 0 : last.getLatitude()));
        map.put("lon", String.valueOf(last == null ? 0 : last.getLongitude()));
        // Only the exact value "start" counts as the start; a missing or other extra posts the
        // destination code.
        boolean start = "start".equals(getIntent().getStringExtra(Constant.APPOINT_CAR_ADDRESS));
        eventBus.post(new MessageObjEvent(start ? "CODE_CAR_ADDRESS_START_SUCCESS" : "CODE_CAR_ADDRESS_END_SUCCESS", map));
        finish();
    }

    @Override
    protected CharSequence getTopTitle() {
        return "start".equals(getIntent().getStringExtra(Constant.APPOINT_CAR_ADDRESS)) ? "出发地" : "目的地";
    }
}
