/*
 * Backs the message screen with three requests to the shared NetworkDateSource: marking a message
 * read by its UUID, fetching one message's detail, and fetching a page of messages. Each response
 * carries a state string, and "-1" routes to onUnLogin before any data is read. The detail and
 * list requests show the loading dialog and close it on every outcome; marking a message read
 * shows no dialog.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.BaseBean;
import com.valvito.xzcitycard.bean.Message;
import com.valvito.xzcitycard.bean.MessageDetail;
import com.valvito.xzcitycard.bean.MessageDetailRes;
import com.valvito.xzcitycard.bean.MessagePage;
import com.valvito.xzcitycard.mvpview.MessageListMvpView;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class MessageListPresenter extends BasePresenter<MessageListMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public MessageListPresenter() {
    }

    /**
     * Any state other than "-1" is reported as success; nothing in the response besides its state
     * is read.
     */
    public void gainSetReadMsg(String msgUUID) {
        mNetworkDateSource.readMsg(msgUUID, new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                String state = baseBean.getState();
                if ("-1".equals(state)) {
                    getMvpView().onUnLogin();
                } else {
                    getMvpView().onSetReadMsgSuccess();
                }
            }
        }, new ErrorAction(getMvpView()) {
            // Errors are absorbed with no view callback and no dialog to close.
            @Override
            public void onCall(Throwable throwable) {

            }
        });
    }

    /**
     * Only the first element of msgInfo is shown: a list of two details delivers index 0 alone. A
     * null or empty list closes the dialog without any detail callback.
     */
    public void gainMessageDetailData(String msgUUID) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.getMsgInfo(msgUUID, new Action1<MessageDetailRes>() {
            @Override
            public void call(MessageDetailRes messageDetailRes) {
                getMvpView().dismissLoadingDialog();
                String state = messageDetailRes.getState();
                if ("-1".equals(state)) {
                    getMvpView().onUnLogin();
                } else {
                    List<MessageDetail> msgInfo = messageDetailRes.getMsgInfo();
                    if (msgInfo != null && msgInfo.size() > 0) {
                        getMvpView().onMessageDetailData(msgInfo.get(0));
                    }
                }
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                getMvpView().dismissLoadingDialog();
            }
        });
    }

    /**
     * Same flow as MainPresenter.gainMessageListData: any state other than "-1" always leads to a
     * callback, with an empty ArrayList when msgList is null or empty.
     */
    public void gainMessageListData(int page, int size) {
        getMvpView().showLoadingDialog();
        mNetworkDateSource.getMsgList(page, size, new Action1<MessagePage>() {
            @Override
            public void call(MessagePage messagePage) {
                getMvpView().dismissLoadingDialog();
                String state = messagePage.getState();
                if ("-1".equals(state)) {
                    getMvpView().onUnLogin();
                } else {
                    ArrayList<Message> temmessages = new ArrayList<>();
                    List<Message> msgList = messagePage.getMsgList();
                    if (msgList != null && msgList.size() > 0) {
                        temmessages.addAll(msgList);
                    }
                    getMvpView().onMessageListData(temmessages);
                }
            }
        }, new ErrorAction(getMvpView()) {
            @Override
            public void onCall(Throwable throwable) {
                // On error the view gets no list callback, only the closed dialog.
                getMvpView().dismissLoadingDialog();
            }
        });
    }
}
