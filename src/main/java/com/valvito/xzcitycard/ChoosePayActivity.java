/*
 * Lets the user check and manage the Alipay no-secret deduction agreement, while the WeChat button
 * only shows a toast. The activity creates a ChoosePayPresenter with itself as the IChoosePayView,
 * then asks for the agreement status, a QR code and the Alipay signing data. Results come back
 * through the callbacks below. The status callback stores the flags and switches the Alipay
 * widgets between an open state and a rebind state. After a successful open or cancel, the status
 * is queried again so the screen follows the server.
 */
package com.valvito.xzcitycard;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.OpenAuthTask;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.buscode.presenter.ChoosePayPresenter;
import com.valvito.xzcitycard.module.buscode.view.IChoosePayView;
import com.valvito.xzcitycard.net.bean.AlipayContract;
import com.valvito.xzcitycard.net.bean.CancelAlipayBean;
import com.valvito.xzcitycard.net.bean.QueryPayStatus;
import com.valvito.xzcitycard.net.http.bean.resp.GetBuscodeResp;
import com.valvito.xzcitycard.util.click.ClickEventUtil;

import java.util.HashMap;

public class ChoosePayActivity extends BaseGestureActivity implements IChoosePayView{
    private ChoosePayPresenter choosePayPresenter;
    private ImageView back;
    private TextView openAlipay, wecaht_openpay,alipay_rebind,wechat_rebind;
    private ImageView alipay_unselected, alipay_selected, wechat_unselected,wechat_selected;
    /**
     * Flags from the last successful status query, where ali == 1 means the Alipay agreement is
     * active. Both stay 0 until that reply arrives.
     */
    private int ali,wx;
    /**
     * Signing parameters from getAlipayData, which are passed to OpenAuthTask. The value is null
     * until openAlipaySuccess runs.
     */
    private String data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay);
        // Places the toolbar below the status bar and asks for dark status-bar icons.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        // Views must be bound before initData, because its callbacks change their visibility.
        initView();
        initData();
        listenner();
    }

    private void initView() {
        back = findViewById(R.id.iv_back);
        openAlipay = findViewById(R.id.alipay_openpay);
        alipay_rebind = findViewById(R.id.alipay_rebind);
        alipay_unselected = findViewById(R.id.alipay_unselected);
        alipay_selected = findViewById(R.id.alipay_selected);
        wecaht_openpay = findViewById(R.id.wecaht_openpay);
        wechat_rebind = findViewById(R.id.wechat_rebind);
        wechat_unselected = findViewById(R.id.wechat_unselected);
        wechat_selected = findViewById(R.id.wechat_selected);
    }

    private void initData() {
        choosePayPresenter = new ChoosePayPresenter(this);
        // The results of these requests arrive through the IChoosePayView callbacks in this class.
        choosePayPresenter.queryNoSecretStatus();
        choosePayPresenter.showQRcode(4);
        choosePayPresenter.getAlipayData();
        setAlipay();
        setWechat();
    }

    private void listenner() {
        back.setOnClickListener(view -> {
            finish();
        });
        openAlipay.setOnClickListener(view -> {
            // When the agreement is already active, a toast is shown instead of starting a second
            // signing.
            if (ali == 1){
                Toast.makeText(ChoosePayActivity.this,"已开通",Toast.LENGTH_SHORT).show();
                return;
            }
            if (ClickEventUtil.isFastClick()) {
                // data holds whatever openAlipaySuccess last stored, so a tap before that reply
                // sends null sign_params.
                OpenAuthTask task = new OpenAuthTask(this);
                HashMap<String, String> map = new HashMap<>();
                map.put("sign_params",data);
                task.execute("xzsmk", OpenAuthTask.BizType.valueOf("Deduct"), map,
                        (OpenAuthTask.Callback) (resultCode, resultMsg, bundle) -> {
                            // Only result code 9000 queries the status again; any other result
                            // leaves the screen unchanged.
                            if (resultCode == 9000) {
                                choosePayPresenter.queryNoSecretStatus();
                            }
                        }, true);
            }
        });

        alipay_rebind.setOnClickListener(view -> {
            if (ClickEventUtil.isFastClick()){
                // The cancel result arrives in cancelAlipaySuccess, which queries the status
                // again.
                choosePayPresenter.cancelAlipay();
            }
        });
        wecaht_openpay.setOnClickListener(view -> {
            Toast.makeText(ChoosePayActivity.this,"暂未开启",Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void showQRcodeSuccess(GetBuscodeResp resp) {

    }

    @Override
    public void openAlipaySuccess(AlipayContract item) {
        Log.i("openAlipaySuccess",""+item.getData());
        data =  item.getData();
    }

    @Override
    public void openAlipayFail(String msg) {
        Log.i("openAlipaySuccess",msg);
    }

    @Override
    public void queryPayStatusSuccess(QueryPayStatus item) {
        // A reply whose msg is not "success" leaves the flags and views as they were.
        if (item.getMsg().equals("success")){
            ali = item.getData().getAli();
            wx = item.getData().getWx();
            // Each branch sets all four Alipay views, so the open and rebind states never show
            // together.
            if (ali==1){
                alipay_rebind.setVisibility(View.VISIBLE);
                openAlipay.setVisibility(View.GONE);
                alipay_selected.setVisibility(View.VISIBLE);
                alipay_unselected.setVisibility(View.GONE);
            }else {
                openAlipay.setVisibility(View.VISIBLE);
                alipay_selected.setVisibility(View.GONE);
                alipay_rebind.setVisibility(View.GONE);
                alipay_unselected.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void cancelAlipaySuccess(CancelAlipayBean item) {
        // The null check comes first, so a reply without msg is ignored instead of throwing.
        if (item.getMsg() != null &&item.getMsg().equals("success")){
            Toast.makeText(this,"解绑成功",Toast.LENGTH_SHORT).show();
            // Querying again lets queryPayStatusSuccess redraw the Alipay views from the new
            // status.
            choosePayPresenter.queryNoSecretStatus();
        }
    }

    @Override
    protected void onBackPreviousGesture() {

    }

    private void setAlipay(){

    }
    private void setWechat(){

    }
}
