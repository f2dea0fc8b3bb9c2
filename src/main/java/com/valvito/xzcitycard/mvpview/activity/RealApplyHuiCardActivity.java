/*
 * Membership application form. The user enters a name and an ID card number, onClick validates
 * both and hands them to the presenter, and the presenter reports back through onApplySuccess.
 * That callback shows a dialog whose OK button marks the globally held user as a member,
 * broadcasts event code 1024 over EventBus and closes the screen.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.dialog.ApplySuccessDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.RealApplyHuiCardPresenter;
import com.valvito.xzcitycard.mvpview.RealApplyHuiCardMvpView;
import com.valvito.xzcitycard.utils.IdCardValidator;
import com.valvito.xzcitycard.utils.PubUtils;
import com.github.jalriro.tools.StringUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class RealApplyHuiCardActivity extends BaseActivity implements RealApplyHuiCardMvpView {

    @Bind(R.id.btn_apply)
    Button btnApply;
    @Inject
    RealApplyHuiCardPresenter mPresenter;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_card)
    EditText etCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_real_apply_hui_card);
    }


    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    /**
     * Nothing changes in global state until the user confirms the dialog.
     */
    @Override
    public void onApplySuccess() {
        ApplySuccessDialog dialog = new ApplySuccessDialog(this);
        dialog.setOnOkClickListener(new ApplySuccessDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
                // Assumes a user is held globally; a null user would throw on the next line.
                User user = GlobalVariables.getInstance().getUser();
                user.setIsMember(true);
                GlobalVariables.getInstance().setUser(user);
                // Posted after the global user is updated, so subscribers that read it see the
                // member flag.
                EventBus.getDefault().post(new MessageEvent(1024, ""));
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected CharSequence getTopTitle() {
        return "徐州市文化惠民消费卡";
    }

    @OnClick(R.id.btn_apply)
    public void onClick() {
        String userName = etUsername.getText().toString();
        String card = etCard.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            PubUtils.popTipOrWarn(mContext, "用户名不为空");
            return;
        }

        if (StringUtils.isEmpty(card)) {
            PubUtils.popTipOrWarn(mContext, "身份证不为空");
            return;
        } else {
            try {
                // A validator exception is treated the same as an invalid number, so malformed
                // input never reaches the presenter.
                boolean b = IdCardValidator.isIdcard(card);
                if (!b) {
                    PubUtils.popTipOrWarn(mContext, "身份证错误");
                    return;
                }
            } catch (Exception e) {
                PubUtils.popTipOrWarn(mContext, "身份证错误");
                return;
            }
        }

        //申请
        mPresenter.applyHuiCard(userName, card);


    }
}
