/*
 * Lists the user's car-booking orders with pull-to-refresh and paging that loads more rows as the
 * user scrolls down. onCreate resolves a user id and builds the list. Page 1 is then requested
 * with type 1, and a scroll to the end requests the next page with type 0. The presenter returns
 * through onSuccess or onError with that same type code: type 1 replaces the list, type 0 appends
 * rows, and a successful type 3 starts a fresh page-1 load. pageNo is shared between the paging
 * callback and the result handlers.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.github.jalriro.widget.downpaging.DownPagingAdapter;
import com.github.jalriro.widget.downpaging.DownPagingRecyclerView;
import com.github.jalriro.widget.downpaging.RecyclerViewHolder;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.AppointCarOrderBean;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.AppointCarPresenter;
import com.valvito.xzcitycard.mvpview.AppointCarMvpView;
import com.valvito.xzcitycard.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 订车历史记录
 */
public class AppiontCarHistoryActivity extends BaseActivity implements AppointCarMvpView {
    @Inject
    AppointCarPresenter appointCarPresenter;

    @Bind(R.id.srl_appoint_car)
    SwipeRefreshLayout mSrl_test;

    @Bind(R.id.rv_appoint_car)
    DownPagingRecyclerView mRv_test;

    /**
     * This is the list handed to the adapter when it is created; later refreshes go through
     * setAdapterDatas instead.
     */
    private List<AppointCarOrderBean.RowsBean> mRecycleDatas;

    private LinearLayoutManager mLinearLayoutManager;
    private DownPagingAdapter<AppointCarOrderBean.RowsBean> mAdapter;

    /**
     * Last page loaded into the list. It starts at 1 because the first load fetches
     * page 1.
     */
    private Integer pageNo = 1;
    /**
     * The id comes from the signed-in user's extended profile, or "0" when that profile is absent;
     * every history and cancel request uses it.
     */
    private String userId;

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{appointCarPresenter};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.activity_appiont_car_history);
        User mUser = GlobalVariables.getInstance().getUser();
        UserExtend userExtend = mUser.getUserExtend();
        if (userExtend != null) {
            userId = userExtend.getUserId();
        } else {
            userId = "0";
        }

        initView();
    }

    private void initView() {
        mRecycleDatas = new ArrayList<>();

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRv_test.setLayoutManager(mLinearLayoutManager);

        mAdapter = new DownPagingAdapter<AppointCarOrderBean.RowsBean>(this, R.layout.item_appiont_history, mRecycleDatas) {

            @Override
            public void onRefreshBindViewHolder(RecyclerViewHolder viewHolder, int position, final AppointCarOrderBean.RowsBean rowsBean) {
                viewHolder.setTextView(R.id.tv_order_id,"订单编号：" + rowsBean.getId());
                Integer status = rowsBean.getState();
                String statusStr = "调派中";
                Integer color = getResources().getColor(R.color.appoint_car_real);
                if (status == 0){
                    color = getResources().getColor(R.color.appoint_car_real);
                    statusStr = "调派中";
                }else if (status == 1){
                    color = getResources().getColor(R.color.appoint_car_real);
                    statusStr = "已经调派";
                }else if (status == 2){
                    color = getResources().getColor(R.color.appoint_car_finish);
                    statusStr = "已经取消";
                }else if (status == 3){
                    color = getResources().getColor(R.color.appoint_car_not_get);
                    statusStr = "无供应车";
                }else if (status == 4){
                    color = getResources().getColor(R.color.appoint_car_finish);
                    statusStr = "已完成";
                }
                viewHolder.setTextView(R.id.tv_order_status,"状态：" + statusStr);
                viewHolder.setTextView(R.id.tv_car_start, rowsBean.getGotonAddress());
                viewHolder.setTextView(R.id.tv_car_end,rowsBean.getDestination());
                // The wait time arrives in the form yyyyMMddHHmmss; it is parsed to a Date and
                // reformatted as yyyy-MM-dd, two spaces, then HH:mm.
                viewHolder.setTextView(R.id.tv_car_time,DateUtils.date2String(DateUtils.string2Date(rowsBean.getWaitedCarTime(),"yyyyMMddHHmmss"),"yyyy-MM-dd  HH:mm"));
                viewHolder.getView(R.id.ll_car_status_color).setBackgroundColor(color);

                // Only orders still being dispatched (status 0) show the cancel button; the
                // listener is attached either way but cannot be tapped while the button is hidden.
                if (status == 0){
                    viewHolder.getView(R.id.btn_cancle).setVisibility(View.VISIBLE);
                }else {
                    viewHolder.getView(R.id.btn_cancle).setVisibility(View.GONE);
                }
                viewHolder.getView(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order id is turned into a string by concatenation, so an id of 57 is
                        // sent as "57".
                        appointCarPresenter.cancleAppointCar(""+rowsBean.getId(),userId);
                    }
                });
            }

            @Override
            public void onPagingMoreData() {
                // 加载更多数据
                pageNo = pageNo + 1;
                appointCarPresenter.getAppointCarHistory(userId,pageNo,10,0);
            }
        };

        mRv_test.setAdapter(mAdapter);
        mSrl_test.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                appointCarPresenter.getAppointCarHistory(userId,1,10,1);

            }
        });
        // The spinner is started by hand for the first load because the swipe gesture has not
        // triggered it.
        mSrl_test.setRefreshing(true);
        appointCarPresenter.getAppointCarHistory(userId,1,10,1);
    }


    @Override
    protected CharSequence getTopTitle() {
        return "历史订单";
    }

    @Override
    public void onSuccess(Object bean, Integer type) {
        // A successful type-3 result triggers a page-1 reload with type 1 so the list shows the
        // current states; the rest of this method still runs for the type-3 bean.
        if (type == 3){
            appointCarPresenter.getAppointCarHistory(userId,1,10,1);;
        }
        if (bean instanceof AppointCarOrderBean) {
            AppointCarOrderBean appointCarOrderBean = (AppointCarOrderBean) bean;
            List<AppointCarOrderBean.RowsBean> rows = appointCarOrderBean.getRows();
            // Type 0 is a next-page result, so its rows are added after the rows already shown.
            if (type == 0) {
                mAdapter.addFooterData(rows);
            } else if (type == 1) {
                // A null rows list leaves the current rows and pageNo unchanged, but the spinner
                // is still stopped below.
                if (rows != null) {
                    pageNo = 1;
                    mAdapter.setAdapterDatas(rows);
                    mRv_test.setAdapter(mAdapter);
                }
                // The binder's unbind sets this field to null, so the check stops a result that
                // arrives after unbinding from throwing.
                if (mSrl_test != null) {
                    mSrl_test.setRefreshing(false);
                }
            }
        } else if (type == 0) {
            pageNo = pageNo - 1;
            mAdapter.changeLoadState(DownPagingAdapter.STATE_PULLUP_LOAD);
        }
    }

    @Override
    public void onError(String error, Integer type) {
        // Only refresh failures need handling here, to stop the spinner; other type codes change
        // nothing.
        if (type == 1) {
            if (mSrl_test != null) {
                mSrl_test.setRefreshing(false);
            }
        } else if (type == 3){

        }

    }
}
