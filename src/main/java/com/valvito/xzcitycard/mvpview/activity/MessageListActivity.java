/*
 * Lists messages through an injected MessageListPresenter and reacts to its callbacks. The first
 * page of PAGE_SIZE items is requested on create and again on each pull-to-refresh, and each
 * result replaces the whole list. Tapping an item records it in mOpened and asks for its detail.
 * The detail callback opens MessageDetailActivity and, for an unread item, asks the presenter to
 * mark it read; the success callback then sets mOpened's state to read and redraws the list.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.Message;
import com.valvito.xzcitycard.bean.MessageDetail;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.mvppresenter.MessageListPresenter;
import com.valvito.xzcitycard.mvpview.Adapter.CommonAdapter;
import com.valvito.xzcitycard.mvpview.Adapter.ViewHolder;
import com.valvito.xzcitycard.mvpview.MessageListMvpView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, MessageListMvpView {

    private static final int PAGE_SIZE = 20;

    @Inject
    MessageListPresenter mPresenter;
    private PullToRefreshListView lv_message;
    private final List<Message> mMessages = new ArrayList<>();
    private CommonAdapter<Message> mAdapter;
    private Message mOpened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mPresenter, which the load below and the listeners set up in
        // setAdapterAndListener both use.
        getComponent().inject(this);
        setContentView(R.layout.activity_messagelist);
        setAdapterAndListener();
        // Page numbers start at 1; only page 1 is requested, here and in onRefresh.
        mPresenter.gainMessageListData(1, PAGE_SIZE);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_message_center);
    }

    private void setAdapterAndListener() {
        lv_message = (PullToRefreshListView) findViewById(R.id.lv_message);
        mAdapter = new CommonAdapter<Message>(this, mMessages) {
            @Override
            public int getLayout(Message item, int position) {
                return R.layout.item_message;
            }

            @Override
            public void convent(ViewHolder viewHolder, Message item, View convertView) {
                ((TextView) viewHolder.getView(R.id.tv_title)).setText(item.getTitle());
                ((TextView) viewHolder.getView(R.id.tv_date)).setText(item.getSubmit_time());
                // states: "0" unread, "1" read
                ((TextView) viewHolder.getView(R.id.tv_state)).setText("1".equals(item.getStates()) ? "已读" : "未读");
            }
        };
        lv_message.getRefreshableView().setAdapter(mAdapter);
        lv_message.setOnRefreshListener(this);
        lv_message.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the pull-to-refresh header rows, so the header count is
                // subtracted: with one header, position 3 maps to mMessages index 2.
                mOpened = mMessages.get(position - lv_message.getRefreshableView().getHeaderViewsCount());
                mPresenter.gainMessageDetailData(mOpened.getUUID());
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.gainMessageListData(1, PAGE_SIZE);
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
    }


    /**
     * 获取消息列表数据
     */
    @Override
    public void onMessageListData(List<Message> messages) {
        // Stops the refresh indicator before replacing the data. The list is cleared and refilled
        // in place, so mMessages stays the same object the adapter was built with.
        lv_message.onRefreshComplete();
        mMessages.clear();
        mMessages.addAll(messages);
        mAdapter.setAll(mMessages);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageDetailData(MessageDetail messageDetail) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("message", messageDetail);
        launch(intent);
        // mOpened is set by the item click before the detail request. Only an item whose states is
        // not "1" triggers the mark-read call.
        if (mOpened != null && !"1".equals(mOpened.getStates())) {
            mPresenter.gainSetReadMsg(mOpened.getUUID());
        }
    }

    @Override
    public void onSetReadMsgSuccess() {
        // Relies on mOpened still being the item sent in the mark-read request. The string "1"
        // matches the read check in convent and in onMessageDetailData.
        mOpened.setStates("1");
        mAdapter.notifyDataSetChanged();
    }
}
