/*
 * Shows a form for entering a new delivery address and hands the entered values to the injected
 * presenter when the submit button is tapped. The presenter reports back through onSuccess or
 * onFailure: a failure shows the message and keeps the form open, and a success shows a
 * confirmation and closes the screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MyAddress;
import com.valvito.xzcitycard.mvppresenter.AddMyAddressPresenter;
import com.valvito.xzcitycard.mvpview.AddMyAddressMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import javax.inject.Inject;

/**
 * 添加收货地址
 *
 */
public class AddMyAddressActivity extends BaseActivity implements AddMyAddressMvpView{
    @Inject
    AddMyAddressPresenter mAddMyAddressPresenter;

    @Bind(R.id.et_name)
     EditText etName;
    @Bind(R.id.et_phone)
     EditText etPhone;
    @Bind(R.id.et_address)
     EditText etAddress;
    @Bind(R.id.et_mail_code)
    EditText etMailCode;
    @Bind(R.id.btn_lzhifu)
    Button btnLzhifu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dagger fills mAddMyAddressPresenter here; initPresenters returns that field, so the
        // presenter reference is null before this call.
        getComponent().inject(this);
        setContentView(R.layout.activity_add_my_address);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "添加地址";
    }

    /**
     * The four fields are read as raw text, empty strings included, and passed in the constructor
     * order mailCode, name, phone, address.
     */
    @OnClick(R.id.btn_lzhifu)
    public void onClick(View view) {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String address = etAddress.getText().toString();
        String mailCode = etMailCode.getText().toString();
        MyAddress myAddress = new MyAddress(mailCode,name,phone,address);
        // The id is the current time in milliseconds as a string, so a tap at 1700000000000 ms
        // gives the id "1700000000000".
        myAddress.set_id(System.currentTimeMillis()+"");
        mAddMyAddressPresenter.addMyAddress(myAddress);

    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mAddMyAddressPresenter};
    }

    @Override
    public void onFailure(String msg) {
        PubUtils.popTipOrWarn(this,msg);
    }

    @Override
    public void onSuccess() {
        PubUtils.popTipOrWarn(this,"增加成功");
        finish();
    }
}
