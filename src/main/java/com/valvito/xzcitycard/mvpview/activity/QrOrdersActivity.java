/*
 * Paged list of QR-code orders. onCreate builds a request carrying the logged-in user's username
 * and asks the presenter for page 1 of 10 rows. Each pull-up load increments page and requests the
 * next one. Results arrive in onSetData, which appends them to the list the adapter shows.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.melsadex.xuzhou.widget.xlistview.XListView;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.reqbean.QrOrdersReq;
import com.valvito.xzcitycard.bean.resbean.QrOrderRes;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.QrOrdersPresenter;
import com.valvito.xzcitycard.mvpview.Adapter.QrOrdersAdapter;
import com.valvito.xzcitycard.mvpview.QrOrdersMvpView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QrOrdersActivity extends BaseActivity implements QrOrdersMvpView, XListView.IXListViewListener {
    @Inject
    QrOrdersPresenter mPresenter;
    private QrOrdersAdapter listAdapter;
    QrOrdersReq qrOrdersReq;
    private List<QrOrderRes> list = new ArrayList<>();
    /**
     * Pages are counted from 1, and rows is the page size sent with every request.
     */
    private int page = 1;
    private int rows = 10;
    @Bind(R.id.pull_to_refresh)
    XListView xListView;
    @Bind(R.id.no_data)
    TextView no_data;

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    public void onSetData(List<QrOrderRes> list) {
        // An empty first page shows the empty-state text instead of the list. An empty later page
        // goes to the else branch, and since 0 < 10 it turns load-more off.
        if (list.size()==0&&page==1){
            no_data.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
        }else {
            no_data.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
            // A short page means no more data, so load-more is turned off. For example, 7 rows
            // against a size of 10 turns it off, while exactly 10 leaves it on.
            if (list.size()<rows){
                xListView.setPullLoadEnable(false);
            }
            // The parameter shadows the field. The rows are appended to this.list, the same list
            // given to the adapter, so notifyDataSetChanged shows them.
            this.list.addAll(list);
            xListView.stopLoadMore();
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        setContentView(R.layout.qr_order_layout);
        listAdapter = new QrOrdersAdapter(this,list);
        xListView.setAdapter(listAdapter);
        // Pull-to-refresh is turned off, which matches the empty onRefresh. Only load-more drives
        // requests.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        User user = GlobalVariables.getInstance().getUser();
        String phone = user.getUsername();
        qrOrdersReq = new QrOrdersReq();
        qrOrdersReq.setUserId(phone);
        mPresenter.obtainCodeImage(qrOrdersReq,page,rows);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so the first load-more asks for page 2.
        page++;
        mPresenter.obtainCodeImage(qrOrdersReq,page,rows);
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.travel_record);
    }
}
