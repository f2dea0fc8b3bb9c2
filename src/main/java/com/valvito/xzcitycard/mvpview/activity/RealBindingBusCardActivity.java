/*
 * Shows the user's bound city card: its number, balance, wallet status text and sale date, with
 * actions to change the binding, report the card lost or cancel a loss report, and unbind.
 * onCreate reads the global user and, if it has extended data, starts a balance query through
 * eCardBalancePresenter and a wallet status query through mBindBusCardPresenter. The answers
 * arrive in onSuccess and onElectronicWalletStatusData, which fill the views. The status answer
 * also stores the response code that onClick later uses to choose between loss and cancel-loss.
 * Unbinding clears the global user's extended data and broadcasts event 1020 before closing.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.ECardBalance;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.reqbean.QueryElectronicWalletStatusRequest;
import com.valvito.xzcitycard.bean.reqbean.QueryReportLossRequest;
import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletStatusSubResponse;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.BindBusCardPresenter;
import com.valvito.xzcitycard.mvppresenter.ECardBalancePresenter;
import com.valvito.xzcitycard.mvpview.BindBusCardMvpView;
import com.valvito.xzcitycard.mvpview.ECardBalanceMvpView;
import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.PubUtils;
import com.github.jalriro.tools.StringUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class RealBindingBusCardActivity extends BaseActivity implements ECardBalanceMvpView, BindBusCardMvpView {

    @Inject
    ECardBalancePresenter eCardBalancePresenter;
    @Inject
    BindBusCardPresenter mBindBusCardPresenter;
    @Bind(R.id.tv_bus_card)
    TextView tvBusCard;
    @Bind(R.id.tv_monery)
    TextView tvMonery;
    @Bind(R.id.tv_other_content)
    TextView tvOtherContent;
    @Bind(R.id.tv_change_bind_card)
    TextView tvChangeBindCard;
    @Bind(R.id.tv_loss_or_cancelloss)
    TextView tvLossOrCancelloss;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.btn_unbind)
    Button btnUnbind;

    /**
     * Set by onSuccess; only its first element is displayed.
     */
    List<ECardBalance> eCardBalances;
    private String mCityCardNo;
    /**
     * Wallet status code from the last status response; null until that response arrives.
     */
    private String mRespCode;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);


        setContentView(R.layout.activity_real_binding_bus_card);
        mUser = GlobalVariables.getInstance().getUser();

        // Requires a user to be held globally. Without extended data, neither query is sent and
        // the views keep their layout defaults.
        UserExtend userExtend = mUser.getUserExtend();

        if (userExtend != null) {
            //查询市民卡余额
            mCityCardNo = userExtend.getCityCardNo();
            // The balance query is skipped for an empty card number, but the status query below is
            // still sent with it.
            if (!TextUtils.isEmpty(mCityCardNo)) {
                eCardBalancePresenter.getECardBalances(mCityCardNo);
            }
            //查询市民卡状态
            QueryElectronicWalletStatusRequest queryElectronicWalletStatusRequest = new QueryElectronicWalletStatusRequest();
            queryElectronicWalletStatusRequest.setCardNo(mCityCardNo);
            mBindBusCardPresenter.queryElectronicWalletStatus(queryElectronicWalletStatusRequest);
        }
        CommonUtils.textViewAddUnderLine(tvChangeBindCard);
        CommonUtils.textViewAddUnderLine(tvLossOrCancelloss);


    }

    @OnClick({R.id.tv_change_bind_card, R.id.tv_loss_or_cancelloss, R.id.btn_unbind})
    public void onClick(View view) {
        // Dispatches on the view id because the binder gives all three views this same handler.
        switch (view.getId()) {
            case R.id.tv_change_bind_card:
                launch(BindingBusCardActivity.class);
                break;
            case R.id.tv_loss_or_cancelloss:
                //进行挂失业务
                QueryReportLossRequest queryReportLossRequest = new QueryReportLossRequest();
                queryReportLossRequest.setCardNo(mCityCardNo);
                queryReportLossRequest.setName(mUser.getNikeName());
                // "0000" builds a loss report with trade type 01, and "0003" builds a cancel-loss
                // with 02. With any other code, or none yet, trade type and reason stay unset when
                // LossReportActivity opens.
                if ("0000".equals(mRespCode)) {
                    queryReportLossRequest.setTradeTypeCode("01");
                    queryReportLossRequest.setReason("丢了");
                } else if ("0003".equals(mRespCode)) {
                    queryReportLossRequest.setTradeTypeCode("02");
                    queryReportLossRequest.setReason("找到了");
                }
                Intent intent = new Intent(this, LossReportActivity.class);
                // The request is passed under the key QueryReportLossRequest, which the receiving
                // screen must use to read it.
                intent.putExtra("QueryReportLossRequest", queryReportLossRequest);
                launch(intent);
                break;
            case R.id.btn_unbind:
                //解绑
                mBindBusCardPresenter.unBindBusCard();
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Event codes 1019, 1021 and 1022 each close this screen; other codes get only the base
        // class handling.
        if (1019 == event.getCode()) {
            finish();
        } else if (1021 == event.getCode()) {
            finish();
        } else if (1022 == event.getCode()) {
            finish();
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return "已绑定的市民卡";
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{eCardBalancePresenter, mBindBusCardPresenter};
    }

    private void setData() {
        if (eCardBalances != null) {
            // Expects a non-empty list, since only the first balance entry is read.
            ECardBalance eCardBalance = eCardBalances.get(0);
            tvBusCard.setText(mCityCardNo);
            String cardBalanceStr = eCardBalance.getReturnValue().getCardBalance();
            String strMoney = "0.00";
            // An empty balance string shows "0.00元"; otherwise the text must parse as a long, or
            // Long.valueOf throws NumberFormatException.
            if (!TextUtils.isEmpty(cardBalanceStr)) {
                Long cardBalanceLong = Long.valueOf(cardBalanceStr);
                strMoney = PubUtils.decimalFormatPrice(cardBalanceLong);
            }
            tvMonery.setText(strMoney + "元");
        }
    }

    @Override
    public void onSuccess(List<ECardBalance> eCardBalances) {
        //数据回来了
        this.eCardBalances = eCardBalances;
        setData();
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onBindBusCardSuccess() {
        //绑定成功
    }

    @Override
    public void onBindBusCardFailure(String error) {

    }

    @Override
    public void onModifyBusCardSuccess() {

    }

    @Override
    public void onModifyBusCardFailure(String error) {

    }

    @Override
    public void onunBindBusCardSuccess() {
        //解绑成功
        User user = GlobalVariables.getInstance().getUser();
        // Removes the extended data, which holds the card number read in onCreate, before the 1020
        // event is posted, so listeners see the unbound user.
        user.setUserExtend(null);
        GlobalVariables.getInstance().setUser(user);


        EventBus.getDefault().post(new MessageEvent(1020, ""));
        PubUtils.popTipOrWarn(this, "解绑成功");
        finish();

    }

    @Override
    public void onunBindCardFailure(String error) {

    }

    /**
     * sdf parses the server's sellDate in yyyyMMdd form, and sdf1 reformats it as yyyy-MM-dd for
     * display.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onElectronicWalletStatusData(QueryElectronicWalletStatusSubResponse queryElectronicWalletStatusSubResponse) {
        if (queryElectronicWalletStatusSubResponse != null) {
            //显示返回的数据
            tvOtherContent.setText(queryElectronicWalletStatusSubResponse.getRespDesc());

            //处理时间
            String sellDate = queryElectronicWalletStatusSubResponse.getSellDate();
            // A missing sale date and an unparseable one both display "无数据".
            if (StringUtils.isEmpty(sellDate)) {
                tvTime.setText("无数据");
            } else {
                try {
                    Date date = sdf.parse(sellDate);
                    tvTime.setText(sdf1.format(date));
                } catch (Exception e) {
                    tvTime.setText("无数据");
                }
            }

            mRespCode = queryElectronicWalletStatusSubResponse.getRespCode();
            // "0000" offers reporting the card lost. "0003" offers cancelling the loss and hides
            // the change-card link. Any other code leaves both labels as the layout set them.
            if ("0000".equals(mRespCode)) {
                tvLossOrCancelloss.setText("挂失市民卡");
            } else if ("0003".equals(mRespCode)) {
                tvLossOrCancelloss.setText("解挂");
                tvChangeBindCard.setVisibility(View.GONE);
            }
        }
    }
}
