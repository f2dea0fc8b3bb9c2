/*
 * Collects the details for a city card application (name, sex, phone, verification code, nation,
 * county, street and address) and submits them after the user confirms. Sex and nation come from
 * local lists. County and street lists are fetched by ImprovePersonInfoPresenter and come back
 * through onGainAreasDatas and onGainStreetDatas. Each list is shown in an ItemDataDialog whose
 * choice is kept in an ItemData field. The code button requests a verification code and, on
 * success, runs a 60-second countdown on a Handler. Applying validates the fields, builds a
 * QueryApplyRequest and, once confirmed, hands it to SelectApplyNetPresenter; a success response
 * posts event 1018 and closes the screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.log.L;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ItemData;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.reqbean.QueryApplyRequest;
import com.valvito.xzcitycard.bean.resbean.Areas;
import com.valvito.xzcitycard.bean.resbean.QueryApplySubResponse;
import com.valvito.xzcitycard.bean.resbean.Store;
import com.valvito.xzcitycard.bean.resbean.Street;
import com.valvito.xzcitycard.dialog.ItemDataDialog;
import com.valvito.xzcitycard.mvppresenter.ImprovePersonInfoPresenter;
import com.valvito.xzcitycard.mvppresenter.SelectApplyNetPresenter;
import com.valvito.xzcitycard.mvpview.ImprovePersonInfoMvpView;
import com.valvito.xzcitycard.mvpview.SelectApplyNetMvpView;
import com.valvito.xzcitycard.utils.AsyncBitmapLoader;
import com.valvito.xzcitycard.utils.LocalDataUtil;
import com.valvito.xzcitycard.utils.PubUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements both view interfaces so that each of the two injected presenters can call back into
 * this same screen.
 */
public class ImprovePersonInfoActivity extends BaseActivity implements ImprovePersonInfoMvpView, SelectApplyNetMvpView {

    private static final int NOREVERSE_IMAGE = 2;
    private static final int REVERSE_IMAGE = 1;
    private static final int STATE_NOREVERSE_CAPTURE = 300;
    private static final int STATE_NOREVERSE_GETPICTURE = 400;
    private static final int STATE_REVERSE_CAPTURE = 100;
    private static final int STATE_REVERSE_GETPICTURE = 200;

    private AsyncBitmapLoader loader;

    // 手机号
    private String mTelephone;
    /**
     * Set to false when a code is requested and stays false until the request fails or the
     * countdown ends, so repeated taps send only one request.
     */
    private boolean mIsObtainEnable = true;
    // 进行60s的倒数
    private int mCount = COUNT_SECOND;
    private static final int COUNT_SECOND = 60;
    /**
     * Created on the first successful code request and reused afterwards; it reposts itself once a
     * second.
     */
    private Runnable mCountTimeTask;
    private Handler mHandler;
    /**
     * Comes from the launching intent; the birth date is cut from it when the request is built.
     */
    private String mIdCardNo;
    private String mName;
    /**
     * Each of these four selections stays null until its dialog returns a choice, and toNextPage
     * refuses to continue while any of them is null.
     */
    private ItemData mSexItemData;
    private ItemData mNationItemData;
    private ItemData mAreasItemData;
    private ItemData mStreetItemData;
    private String mAddress;
    private String mCode;
    private Bitmap mNoReverseBitmap;
    private byte[] mNoReverserImgBytes;
    private Bitmap mReverseBitmap;
    private byte[] mReverserImgBytes;

    @Inject
    ImprovePersonInfoPresenter mPresenter;
    @Inject
    SelectApplyNetPresenter selectApplyNetPresenter;

    @Bind(R.id.btn_gain_code)
    Button btn_gain_code;
    @Bind(R.id.et_address)
    TextView et_address;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_tel)
    EditText et_tel;
    @Bind(R.id.iv_noreverse_idcard)
    ImageView iv_noreverse_idcard;
    @Bind(R.id.iv_reverse_idcard)
    ImageView iv_reverse_idcard;
    @Bind(R.id.tv_county)
    TextView tv_county;
    @Bind(R.id.tv_nation)
    TextView tv_nation;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_street)
    TextView tv_street;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so both presenter fields are set before anything else in the
        // activity uses them.
        getComponent().inject(this);
        setContentView(R.layout.activity_improve_personal_info);
        // This is null if the caller put no "idCardNo" extra, and building the request later needs
        // at least 14 characters here.
        mIdCardNo = getIntent().getStringExtra("idCardNo");
        loader= AsyncBitmapLoader.getInstance();
        // The Handler is created on the main thread, so the countdown runnable posted to it can
        // update the button directly.
        mHandler = new Handler();
    }



    @Override
    protected BasePresenter[] initPresenters() {
        // Lists both presenters injected in onCreate so the base activity can work with each of
        // them.
        return new BasePresenter[]{mPresenter,selectApplyNetPresenter};
    }

    @OnClick({R.id.btn_gain_code, R.id.rl_sex, R.id.rl_nation, R.id.rl_county,
            R.id.rl_street, R.id.ll_reverse_idcard, R.id.ll_noreverse_idcard, R.id.btn_apply})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_gain_code:
                // The number is read again on every tap, so the request uses whatever is typed at
                // that moment.
                mTelephone = et_tel.getEditableText().toString();
                if(TextUtils.isEmpty(mTelephone)){
                    PubUtils.popTipOrWarn(this, "请输入手机号");
                    return ;
                }
                // The flag is cleared before calling the presenter, so a second tap during the
                // request or the countdown is ignored.
                if(mIsObtainEnable){
                    mIsObtainEnable = false;
                    mPresenter.obtainCode(mTelephone);
                }
                break;
            case R.id.rl_sex:
                toShowSexSelectDialog();
                break;
            case R.id.rl_nation:
                toShowNationSelectDialog();
                break;
            case R.id.rl_county:
                mPresenter.gainAreasDatas();
                break;
            case R.id.rl_street:
                // Street lists depend on the chosen county, so a county must be picked first, and
                // its id selects which streets are fetched.
                if(mAreasItemData==null){
                    PubUtils.popTipOrWarn(this,"请先选择区县");
                    return;
                }
                mPresenter.gainStreetDatas(mAreasItemData.getId());
                break;
            case R.id.btn_apply:
                toNextPage();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order (name, sex, phone, code, nation, county, street, address)
     * and stops at the first missing one with a tip. Passing every check guarantees that the four
     * ItemData fields are non-null, which onGainUploadIdCardPic relies on when it reads their ids.
     */
    private void toNextPage(){
        mName = et_name.getEditableText().toString();
        if(TextUtils.isEmpty(mName)){
            PubUtils.popTipOrWarn(this,"请输入姓名");
            return;
        }
        if(mSexItemData==null){
            PubUtils.popTipOrWarn(this,"请选择性别");
            return;
        }
        mTelephone = et_tel.getEditableText().toString();
        if(TextUtils.isEmpty(mTelephone)){
            PubUtils.popTipOrWarn(this, "请输入手机号");
            return ;
        }
        mCode = et_code.getEditableText().toString();
        if(TextUtils.isEmpty(mCode)){
            PubUtils.popTipOrWarn(this, "验证码不能为空");
            return ;
        }
        if(mNationItemData==null){
            PubUtils.popTipOrWarn(this,"请选择民族");
            return;
        }
        if(mAreasItemData==null){
            PubUtils.popTipOrWarn(this,"请选择区域");
            return;
        }
        if(mStreetItemData==null){
            PubUtils.popTipOrWarn(this,"请选择街道");
            return;
        }
        mAddress = et_address.getEditableText().toString();
        if(TextUtils.isEmpty(mAddress)){
            PubUtils.popTipOrWarn(this,"请输入详细地址");
            return;
        }
        onGainUploadIdCardPic(null,null);
    }



    /**
     * 选择民族
     */
    private void toShowNationSelectDialog(){
        // A new dialog is built on each tap; the chosen item overwrites the previous choice and
        // its name is shown in the row.
        ItemDataDialog dialog = new ItemDataDialog(this);
        dialog.setDatas(LocalDataUtil.gainNationItemData());
        dialog.setOnItemDataListener(new ItemDataDialog.OnItemDataListener() {
            @Override
            public void onItemData(ItemData data) {
                mNationItemData = data;
                tv_nation.setText(data.getName());
            }
        });
        dialog.show();
    }

    /**
     * 选择性别
     */
    private void toShowSexSelectDialog(){
        ItemDataDialog dialog = new ItemDataDialog(this);
        dialog.setDatas(LocalDataUtil.gainSexItemData());
        dialog.setOnItemDataListener(new ItemDataDialog.OnItemDataListener() {
            @Override
            public void onItemData(ItemData data) {
                mSexItemData = data;
                tv_sex.setText(data.getName());
            }
        });
        dialog.show();
    }

    @Override
    protected CharSequence getTopTitle() {
        return "完善个人信息";
    }

    @Override
    public void onGainAreasDatas(List<Areas> areases) {
        // Called by the presenter after gainAreasDatas. The counties are converted to ItemData so
        // that the same dialog type used for sex and nation can show them.
        ItemDataDialog dialog = new ItemDataDialog(this);
        dialog.setDatas(LocalDataUtil.convertAreas2ItemDatas(areases));
        dialog.setOnItemDataListener(new ItemDataDialog.OnItemDataListener() {
            @Override
            public void onItemData(ItemData data) {
                mAreasItemData = data;
                tv_county.setText(data.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void onGainStreetDatas(List<Street> streets) {
        // Same pattern for the streets fetched for the chosen county id.
        ItemDataDialog dialog = new ItemDataDialog(this);
        dialog.setDatas(LocalDataUtil.convertStreets2ItemDatas(streets));
        dialog.setOnItemDataListener(new ItemDataDialog.OnItemDataListener() {
            @Override
            public void onItemData(ItemData data) {
                mStreetItemData = data;
                tv_street.setText(data.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Event 1018 is the code onApplyCityCard posts after a successful application, so
        // receiving it closes this screen.
        if(1018 == event.getCode()){
            finish();
        }
    }



    @Override
    public void onGainUploadIdCardPic(String reversePicId,String noReversePicId) {
        L.e("reversePicId::>"+reversePicId+"   noReversePicId::>"+noReversePicId);
        request = new QueryApplyRequest();
        request.setFrontId(reversePicId);
        request.setBackId(noReversePicId);
        request.setOrigCode("02");
        request.setPaperNo(mIdCardNo);
        L.e("mIdCardNo --->:"+mIdCardNo);
        request.setName(mName);
        request.setSex(mSexItemData.getId());
        request.setTelephone(mTelephone);
        request.setNation(mNationItemData.getId());
        request.setArea(mAreasItemData.getId());
        request.setStreet(mStreetItemData.getId());
        request.setAddress(mAddress);
        request.setPaperTypeCode("00");
        request.setCardType("01");
        // 身份证号第7到14位为出生日期
        String birthdate=request.getPaperNo().substring(6, 14);
        request.setBirthdate(birthdate);



        L.e("birthdate --------->:"+birthdate);


        AlertDialog.Builder dlg = new AlertDialog.Builder(this);// 创建一个提示框
        dlg.setTitle("提示");// 设置标题
        dlg.setMessage("是否确认提交");// 设置内容
        // 为提示框添加一个点击YES按钮的点击事件
        dlg.setPositiveButton("确定",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the confirm button sends the request. The verification code travels
                // alongside the request, not inside it.
                selectApplyNetPresenter.applyCityCard(request,mCode,mTelephone);
            }
        });
        //为提示框添加一个点击NO按钮的点击事件
        dlg.setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消，则关闭提示框
                dialog.cancel();
            }
        });
        dlg.show();//显示提示框

    }

    /**
     * Written by onGainUploadIdCardPic and read when the user confirms; building again before
     * confirming replaces it.
     */
    QueryApplyRequest request;



    @Override
    public void onGainStores(List<Store> stores) {

    }

    @Override
    public void onApplyCityCard(QueryApplySubResponse queryApplySubResponse) {
        // A null response is ignored. "0000" counts as success: event 1018 is posted, a tip is
        // shown and the screen closes. Any other code shows the response's own description.
        if(queryApplySubResponse!=null){
            String respCode = queryApplySubResponse.getRespCode();
            if("0000".equals(respCode)){
                eventBus.post(new MessageEvent(1018, ""));
                PubUtils.popTipOrWarn(this,"申领成功");
                finish();
            }else{
                PubUtils.popTipOrWarn(this, queryApplySubResponse.getRespDesc());
            }
        }
    }

    @Override
    public void onReObtainCodeSuccess() {
        // Starts the countdown one second after a code was sent. For example, mCount starts at 60
        // and the first tick makes it 59 and disables the button. Ticks continue down to 1, and
        // the 60th tick finds mCount at 1. That tick resets it to 60, re-enables the button and
        // sets mIsObtainEnable back to true, so the button returns after about 60 seconds.
        final String regainCode = getString(R.string.regain_code);
        if(mCountTimeTask==null){
            mCountTimeTask = new Runnable() {
                @Override
                public void run() {
                    // While the activity is alive, each tick lowers the count, shows it through
                    // the regain_code format string and schedules the next tick.
                    if(mCount > 1 && !isFinishing()){
                        mCount = mCount - 1;
                        btn_gain_code.setText(String.format(regainCode,mCount));
                        btn_gain_code.setEnabled(false);
                        mHandler.postDelayed(this,1000);
                    }
                    else if(mCount <= 1 && !isFinishing()){
                        // On the last tick the count, the flag and the label are restored so a new
                        // code can be requested.
                        mCount = COUNT_SECOND;
                        mIsObtainEnable = true;
                        btn_gain_code.setText(getString(R.string.gain_code));
                        btn_gain_code.setEnabled(true);
                        mHandler.removeCallbacks(this);
                    }else{
                        // If the activity is finishing, ticking stops and the handler is dropped.
                        mHandler.removeCallbacks(this);
                        mHandler = null;
                    }
                }
            };
        }

        // The runnable is reused, so it keeps the regainCode string captured when it was first
        // created.
        mHandler.postDelayed(mCountTimeTask, 1000);

    }

    @Override
    public void onReObtainCodeFailure(boolean isShow) {
        // Requests are allowed again at once because no countdown runs after a failure; isShow
        // only decides whether the user sees a tip.
        mIsObtainEnable = true;
        if(isShow){
            PubUtils.popTipOrWarn(this,"获取验证码失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable cannot fire after the activity is destroyed.
        if(mCountTimeTask!=null && mHandler != null){
            mHandler.removeCallbacks(mCountTimeTask);
            mHandler = null;
        }
    }
}
