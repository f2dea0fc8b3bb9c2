/*
 * Message screen callbacks: the list of messages, the detail of one message, and an argument-free
 * signal that marking a message read succeeded.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.Message;
import com.valvito.xzcitycard.bean.MessageDetail;

import java.util.List;

public interface MessageListMvpView extends MvpView {

    void onMessageListData(List<Message> messageList);

    void onMessageDetailData(MessageDetail messageDetail);

    void onSetReadMsgSuccess();

}
