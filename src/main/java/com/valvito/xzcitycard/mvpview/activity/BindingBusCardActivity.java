/*
 * Lets the logged-in user bind a citizen card number, or replace one already bound. onCreate reads
 * the shared GlobalVariables user to choose between bind and modify mode, and onClick passes the
 * typed card and ID numbers to the injected BindBusCardPresenter, whose results come back through
 * the success and failure callbacks. On success the new number is written into the shared user
 * object, and a MessageEvent with code 1019 is posted on the default EventBus.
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
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletStatusSubResponse;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.dialog.TipImageDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.BindBusCardPresenter;
import com.valvito.xzcitycard.mvpview.BindBusCardMvpView;
import com.valvito.xzcitycard.utils.PubUtils;
import com.github.jalriro.tools.StringUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class BindingBusCardActivity extends BaseActivity implements BindBusCardMvpView {

    @Bind(R.id.et_bus_card)
    EditText etBusCard;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.et_idcardnum)
    EditText et_idcardnum;
    /**
     * Set by getComponent().inject in onCreate; initPresenters returns it and onClick calls it.
     */
    @Inject
    BindBusCardPresenter mBindBusCardPresenter;
    //标记是否绑定了市民卡
    private boolean isCard = false;
    //要绑定的市民卡账号
    private String cardCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_binding_bus_card);
        // getUser() is dereferenced without a check, so this screen needs a user already stored in
        // GlobalVariables. With no UserExtend, the screen stays in bind mode.
        User user = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = user.getUserExtend();
        if (userExtend != null) {
            String cityCardNo = userExtend.getCityCardNo();
            // Any non-empty stored number switches to modify mode. isCard becomes true, the title,
            // hint and button text change, and onClick later calls modifyBusCard instead of
            // bindBusCard.
            if (!StringUtils.isEmpty(cityCardNo)) {
                isCard = true;
                setTopTitle("修改已绑定市民卡");
                etBusCard.setHint("输入新市民卡卡号");
                btnSubmit.setText("确定修改");
            } else {
                isCard = false;
            }
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return "绑定市民卡";
    }

    @Override
    protected BasePresenter[] initPresenters() {

        return new BasePresenter[]{mBindBusCardPresenter};
    }

    @Override
    public void onunBindBusCardSuccess() {

    }

    @Override
    public void onunBindCardFailure(String s) {

    }

    @Override
    public void onBindBusCardSuccess() {
        // The dialog's cancel callback finishes the activity, but the code below runs at once, so
        // the shared user is updated before the dialog is dismissed.
        PubUtils.showImageTipDialog(this, "绑定成功", new TipImageDialog.OnCancelDialogListener() {
            @Override
            public void onCancelDialog() {
                finish();
            }
        });

        // Stores cardCode, captured in onClick, on the shared user. A UserExtend is created when
        // it is missing, which also makes the next visit to this screen open in modify mode.
        User user = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = user.getUserExtend();
        if (userExtend != null) {
            userExtend.setCityCardNo(cardCode);
        } else {
            UserExtend newUserExtend = new UserExtend();
            newUserExtend.setCityCardNo(cardCode);
            user.setUserExtend(newUserExtend);
        }

        // Posted after the shared user is updated, so subscribers handling code 1019 can already
        // read the new number.
        EventBus.getDefault().post(new MessageEvent(1019, ""));
    }

    @Override
    public void onBindBusCardFailure(String s) {
        PubUtils.showTipDialog(this, s);
    }

    @Override
    public void onModifyBusCardSuccess() {
        PubUtils.showImageTipDialog(this, "修改成功", new TipImageDialog.OnCancelDialogListener() {
            @Override
            public void onCancelDialog() {
                finish();
            }
        });
        // Repeats the update in onBindBusCardSuccess, so a change to how the number is stored must
        // be made in both places.
        User user = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = user.getUserExtend();
        if (userExtend != null) {
            userExtend.setCityCardNo(cardCode);
        } else {
            UserExtend newUserExtend = new UserExtend();
            newUserExtend.setCityCardNo(cardCode);
            user.setUserExtend(newUserExtend);
        }
        EventBus.getDefault().post(new MessageEvent(1019, ""));
    }

    @Override
    public void onModifyBusCardFailure(String s) {
        PubUtils.showTipDialog(this, s);
    }

    @Override
    public void onElectronicWalletStatusData(QueryElectronicWalletStatusSubResponse returnValue) {

    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Only an empty card field is rejected here; the ID number field may be empty and is
        // passed on as typed.
        if (!etBusCard.getText().toString().equals("")) {
            // Kept in a field because the success callbacks run later and write this value into
            // the shared user.
            cardCode = etBusCard.getText().toString();
            String idCardNum = et_idcardnum.getEditableText().toString();
            if (isCard) {
                mBindBusCardPresenter.modifyBusCard(cardCode, idCardNum);
            } else {
                // In bind mode the third argument is always true from this screen.
                mBindBusCardPresenter.bindBusCard(cardCode, idCardNum, true);
            }
        } else {
            PubUtils.popTipOrWarn(this, "请输入卡号");
        }
    }
}
