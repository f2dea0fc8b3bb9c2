package com.valvito.xzcitycard.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.Message;
import com.valvito.xzcitycard.bean.MessageDetail;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.mvpview.MessageListMvpView;

import java.util.List;

/**
 * Message centre screen. It listens for pull-to-refresh and receives the message list, message
 * detail and read-state callbacks as a MessageListMvpView.
 */
public class MessageListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, MessageListMvpView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are injected before the layout is set.
        getComponent().inject(this);
        setContentView(R.layout.activity_messagelist);
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.title_message_center);
    }

    private void setAdapterAndListener() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onEvent(MessageEvent event) {
        // Events are passed on to BaseActivity unchanged.
        super.onEvent(event);
    }


    /**
     * 获取消息列表数据
     */
    @Override
    public void onMessageListData(List<Message> messages) {

    }

    @Override
    public void onMessageDetailData(MessageDetail messageDetail) {

    }

    @Override
    public void onSetReadMsgSuccess() {

    }
}
