/*
 * Nickname editing screen, prefilled with the stored nickname. Confirm checks the length and sends
 * the new value through the presenter. On a code 0 reply it posts a ModifyNickEvent and returns
 * the nickname as the "nick" extra with RESULT_OK, which AccSettingActivity reads to update its
 * label. A failed request keeps the screen open so the user can try again.
 */
package com.valvito.xzcitycard.module.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.ModifyNickEvent;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.setting.presenter.INickSettingPresenter;
import com.valvito.xzcitycard.module.setting.presenter.NickSettingPresenter;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.InputCheckFilter;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import org.greenrobot.eventbus.EventBus;

public class InputNickActivity extends BaseGestureActivity implements INickSettingView {

    private InputNickActivity activity;
    private ImageView ivBack;
    private EditText etNick;
    private TextView tvConfirm;
    /**
     * Nickname read from the stored user info at start; it is used only to prefill the input
     * field.
     */
    private String curNick;
    private INickSettingPresenter iNickSettingPresenter;
    private ImageView ivClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_intput_nick);

        activity = this;
        initView();
        initData();
    }

    private void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        findView();
        setListner();

        // Must run after findView, because etNick is assigned there.
        InputCheckFilter.setUserNameEditTextInhibitInputSpeChat(etNick);
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        etNick = findViewById(R.id.et_nick);
        tvConfirm = findViewById(R.id.tv_confirm);
        ivClear = findViewById(R.id.iv_clear);
    }

    private void setListner() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNick();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNick.setText("");
            }
        });
    }

    /**
     * Accepts 1 to 7 characters, counted without trimming. An empty field gets the prompt toast,
     * and an 8-character name such as "abcdefgh" hits the length limit. Either presenter callback
     * closes the progress dialog shown here.
     */
    private void saveNick() {
        String newNick = etNick.getText().toString();
        if (0 == newNick.length()) {
            showToast(R.string.please_input_nick);
            return;
        }
        if (newNick.length() >= 8) {
            showToast(R.string.nick_len_limit_max);
            return;
        }

        showProgressDlg(R.string.modifying);
        iNickSettingPresenter.modifyNick(newNick);
    }

    /**
     * The presenter is created here, before any confirm click can reach saveNick.
     */
    private void initData() {
        iNickSettingPresenter = new NickSettingPresenter(this);

        UserInfoData userInfo = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");
        if (null != userInfo){
            curNick = userInfo.getNickName();
            if (null != curNick) {
                etNick.setText(curNick);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNickModifySuc(RespBase respBase) {
        dismissProgressDlg();

        // Code 0 means the server accepted the name. The field text is broadcast and put on the
        // launching intent as "nick", so the caller can update its label without reloading user
        // info.
        if (respBase.getCode() == 0) {
            showToast(R.string.nick_modified);
            EventBus.getDefault().post(new ModifyNickEvent(etNick.getText().toString()));

            Intent it = getIntent();
            it.putExtra("nick", etNick.getText().toString());
            setResult(RESULT_OK, it);

            finish();
        } else {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onNickModifyFail(String msg) {
        dismissProgressDlg();
        showToast(msg);
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }
}
