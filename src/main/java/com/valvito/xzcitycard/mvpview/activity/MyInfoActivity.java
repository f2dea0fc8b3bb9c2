/*
 * Fills the phone row with the username and the nickname row with the nickname, both read from
 * GlobalVariables once in onCreate, and opens one of three editor screens on a row tap. Later
 * results arrive as events. A nickname change rewrites its row from the event message, and a
 * password or phone change closes this screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.widget.BarLineLayout;

/**
 * The account's own data: phone and nickname, and the ways to change nickname, password and phone.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only its text is set; it has no click listener.
     */
    private BarLineLayout bll_phone;
    private BarLineLayout bll_nikename;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        bll_phone = (BarLineLayout) findViewById(R.id.bll_phone);
        bll_nikename = (BarLineLayout) findViewById(R.id.bll_nikename);
        bll_nikename.setOnClickListener(this);
        // These two rows are looked up only to attach the listener, so no fields hold them.
        findViewById(R.id.bll_modify_pwd).setOnClickListener(this);
        findViewById(R.id.bll_modify_phone).setOnClickListener(this);
        // getUser() is used without a null check, so this screen needs a logged-in user or
        // onCreate throws.
        User user = GlobalVariables.getInstance().getUser();
        bll_phone.setTextAndImage(user.getUsername(), 0);
        bll_nikename.setTextAndImage(user.getNikeName(), 0);
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.my_info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bll_nikename:
                launch(ModifyNikeNameActivity.class);
                break;
            case R.id.bll_modify_pwd:
                launch(ModifyPasswordActivity.class);
                break;
            case R.id.bll_modify_phone:
                launch(ModifyPhoneActivity.class);
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // The event's message is taken as the new nickname text.
        if (MessageEvent.CODE_MODIFY_NIKENAME_SUCCESS == event.getCode()) {
            bll_nikename.setTextAndImage(event.getMessage(), 0);
        } else if (MessageEvent.CODE_MODIFY_PWD_SUCCESS == event.getCode()
                || MessageEvent.CODE_MODIFY_PWD_PHONE == event.getCode()) {
            finish();
        }
    }
}
