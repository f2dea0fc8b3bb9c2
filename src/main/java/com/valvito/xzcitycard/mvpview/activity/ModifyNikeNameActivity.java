/*
 * Prefills an input with the in-memory user's nickname and sends the trimmed new one to
 * ModifyNikeNamePresenter. On onModifyNikeNameSuccess, it writes the name into GlobalVariables'
 * user, posts CODE_MODIFY_NIKENAME_SUCCESS with it, shows a tip and closes.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.ModifyNikeNamePresenter;
import com.valvito.xzcitycard.mvpview.ModifyNikeNameMvpView;

import javax.inject.Inject;

/**
 * Changes the nickname; on success the user held in memory takes it and event 1017 carries it to
 * the screens that show it.
 */
public class ModifyNikeNameActivity extends BaseActivity implements ModifyNikeNameMvpView {

    @Inject
    ModifyNikeNamePresenter mPresenter;

    private EditText et_nikename;

    /**
     * Holds the value last sent to the presenter. The success callback uses it instead of
     * rereading the field, which may have been edited since.
     */
    private String mNikeName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since initPresenters runs inside it and returns
        // mPresenter.
        getComponent().inject(this);
        setContentView(R.layout.activity_modify_nike_name);
        et_nikename = (EditText) findViewById(R.id.et_nikename);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOk();
            }
        });
        // Assumes GlobalVariables already holds a user; with none, this line throws.
        et_nikename.setText(GlobalVariables.getInstance().getUser().getNikeName());
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.modify_nikename);
    }

    private void onClickOk() {
        mNikeName = et_nikename.getEditableText().toString().trim();
        // Empty or whitespace-only names never reach the presenter.
        if (TextUtils.isEmpty(mNikeName)) {
            PubUtils.popTipOrWarn(this, "昵称不能为空");
        } else {
            mPresenter.modifyNikeName(mNikeName);
        }
    }

    @Override
    public void onModifyNikeNameSuccess() {
        // Memory is updated before the event is posted, so subscribers reading GlobalVariables see
        // the new name.
        GlobalVariables.getInstance().getUser().setNikeName(mNikeName);
        eventBus.post(new MessageEvent(MessageEvent.CODE_MODIFY_NIKENAME_SUCCESS, mNikeName));
        PubUtils.popTipOrWarn(this, getString(R.string.update_success));
        finish();
    }
}
