/*
 * Lets the user choose the branch where an applied-for card will be collected, and fills in the
 * card application request for that branch. onCreate reads the request that came with the
 * launching intent and asks the presenter for the branch list. The presenter answers through
 * onGainStores, which fills the list view and keeps the list in mStores. A tap on a row checks
 * that branch's quota, and if there is room, it completes the request. onApplyCityCard handles the
 * submission result: on success it posts an event and closes the screen, and otherwise it shows
 * the server's message.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.github.jalriro.log.L;
import com.github.jalriro.tools.listadapter.HelperAdapter;
import com.github.jalriro.tools.listadapter.ViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.reqbean.QueryApplyRequest;
import com.valvito.xzcitycard.bean.resbean.QueryApplySubResponse;
import com.valvito.xzcitycard.bean.resbean.Store;
import com.valvito.xzcitycard.mvppresenter.SelectApplyNetPresenter;
import com.valvito.xzcitycard.mvpview.SelectApplyNetMvpView;
import com.valvito.xzcitycard.utils.PubUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * 选取领卡的银行网点信息
 */
public class SelectApplyNetActivity extends BaseActivity implements SelectApplyNetMvpView {
    @Bind(R.id.lv_net)
    ListView lv_net;
    @Inject
    SelectApplyNetPresenter mPresenter;

    /**
     * Holds the same list the adapter shows, so a row position from a click maps straight to its
     * Store. It stays null until onGainStores runs, but the list has no adapter and no rows before
     * then.
     */
    private List<Store> mStores;

    /**
     * Comes from the "QueryApplyRequest" intent extra. The click handler assumes the extra is
     * present; if it is missing, this field is null and the first accepted tap fails.
     */
    private QueryApplyRequest mRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_selectapplynet);


        mRequest = (QueryApplyRequest) getIntent().getSerializableExtra("QueryApplyRequest");
        mPresenter.gainStores();

        lv_net.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Quotas arrive as strings, so they are parsed here. Integer.valueOf throws
                // NumberFormatException on null or non-numeric text.
                Store store = mStores.get(position);
                String receiveNum = store.getReceiveNum();
                String maxNum = store.getMaxNum();
                Integer receive = Integer.valueOf(receiveNum);
                Integer max = Integer.valueOf(maxNum);

                // Uses >= so a full branch is refused. For example, receiveNum "10" and maxNum
                // "10" gives 10 >= 10 and shows the warning, while "9"/"10" lets the request be
                // filled in.
                if (receive >= max) {
                    PubUtils.popTipOrWarn(SelectApplyNetActivity.this, "超过最大申领数，申领失败");
                } else {
                    //再就是根据选定的网点信息组织申请卡的请求报文
                    //1、证件类型，这里默认为身份证，编码 00
                    mRequest.setPaperTypeCode("00");

                    //卡片类型
                    mRequest.setCardType("01");

                    //申请人生日
                    String birthdate = mRequest.getPaperNo().substring(6, 14);
                    // The birth date is taken from characters 6 to 13 of the paper number, where
                    // an 18-character resident ID keeps it as yyyyMMdd. A number shorter than 14
                    // characters makes substring throw.
                    mRequest.setBirthdate(birthdate);
                    L.e("birthdate --------->:" + birthdate);
                    //申请卡领卡网点
                    String code = store.getCode();
                    // The chosen branch's code becomes the collection branch of the request.
                    mRequest.setBusinessHall(code);
                    L.e("--->" + mRequest.toString());
                }
            }
        });

    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return "选取领卡网点";
    }

    /**
     * A null response is ignored with no message. Only respCode "0000" counts as success, and any
     * other code shows the response's own description.
     */
    @Override
    public void onApplyCityCard(QueryApplySubResponse queryApplySubResponse) {
        if (queryApplySubResponse != null) {
            String respCode = queryApplySubResponse.getRespCode();
            if ("0000".equals(respCode)) {
                eventBus.post(new MessageEvent(1018, ""));
                PubUtils.popTipOrWarn(SelectApplyNetActivity.this, "申领成功");
                finish();
            } else {
                PubUtils.popTipOrWarn(SelectApplyNetActivity.this, queryApplySubResponse.getRespDesc());
            }
        }
    }

    /**
     * Stores is saved before the adapter is set so the click handler and the rows read the same
     * list. Each row shows the quota as "received/max", for example "3/10".
     */
    @Override
    public void onGainStores(final List<Store> stores) {
        mStores = stores;
        lv_net.setAdapter(new HelperAdapter<Store>(this, R.layout.item_selectapplynet, stores) {
            @Override
            protected void inflateViewData(ViewHolder viewHolder, int position) {
                Store store = stores.get(position);
                viewHolder.setTextView(R.id.tv_name, store.getName());
                viewHolder.setTextView(R.id.tv_address, store.getAddress());
                viewHolder.setTextView(R.id.tv_num, store.getReceiveNum() + "/" + store.getMaxNum());
            }
        });
    }
}
