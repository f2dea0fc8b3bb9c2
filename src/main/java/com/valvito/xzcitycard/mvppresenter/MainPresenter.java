/*
 * Feeds the main screen: a locally built menu of nine entries, a page of messages, and the unread
 * message count. The two message methods call the shared NetworkDateSource with plain Action1
 * callbacks that read a state string from the response. A state of "-1" sends the view to
 * onUnLogin; any other state delivers the data. Only the message-page request shows and closes the
 * loading dialog.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.Menu;
import com.valvito.xzcitycard.bean.Message;
import com.valvito.xzcitycard.bean.MessagePage;
import com.valvito.xzcitycard.bean.UnReadMessageNumber;
import com.valvito.xzcitycard.mvpview.MainMvpView;
import com.valvito.xzcitycard.mvpview.activity.AboutUsActivity;
import com.valvito.xzcitycard.mvpview.activity.EmptyActivity;
import com.valvito.xzcitycard.mvpview.activity.MyActivity;
import com.valvito.xzcitycard.retrofitrxjava.ErrorAction;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;
import com.valvito.xzcitycard.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

public class MainPresenter extends BasePresenter<MainMvpView> {

    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public MainPresenter() {
    }

    /**
     * Nine entries in fixed order. Five of them, at positions 0, 2, 4, 7 and 8, get a target
     * activity through setClazz (EmptyActivity three times, MyActivity, AboutUsActivity); the
     * other four leave it unset.
     */
    public void gainMenus() {
        List<Menu> menus = new ArrayList<>();
        Menu menu1 = new Menu();
        menu1.setName(CommonUtils.getString(R.string.title_query_balance));
        menu1.setIconResId(R.drawable.icon_menu_query_blance);
        menu1.setClazz(EmptyActivity.class);
        menus.add(menu1);

        Menu menu2 = new Menu();
        menu2.setName(CommonUtils.getString(R.string.title_citycard_network));
        menu2.setIconResId(R.drawable.icon_menu_citycard_network);
        menus.add(menu2);

        Menu menu3 = new Menu();
        menu3.setName(CommonUtils.getString(R.string.title_message_center));
        menu3.setIconResId(R.drawable.icon_menu_message_center);
        menu3.setClazz(EmptyActivity.class);
        menus.add(menu3);

        Menu menu4 = new Menu();
        menu4.setName(CommonUtils.getString(R.string.title_bus_subway));
        menu4.setIconResId(R.drawable.icon_menu_bus_subway);
        menus.add(menu4);

        Menu menu5 = new Menu();
        menu5.setName(CommonUtils.getString(R.string.title_mine));
        menu5.setIconResId(R.drawable.icon_menu_mine);
        menu5.setClazz(MyActivity.class);
        menus.add(menu5);

        Menu menu6 = new Menu();
        menu6.setName(CommonUtils.getString(R.string.title_green_travel));
        menu6.setIconResId(R.drawable.icon_menu_green_travel);
        menus.add(menu6);

        Menu menu7 = new Menu();
        menu7.setName(CommonUtils.getString(R.string.title_bind_citycard));
        menu7.setIconResId(R.drawable.icon_menu_bind_citycard);
        menus.add(menu7);

        Menu menu8 = new Menu();
        menu8.setName(CommonUtils.getString(R.string.title_about_us));
        menu8.setIconResId(R.drawable.icon_menu_adoutus);
        menu8.setClazz(AboutUsActivity.class);
        menus.add(menu8);

        Menu menu9 = new Menu();
        menu9.setName(CommonUtils.getString(R.string.title_bluetooth_peripheral));
        menu9.setIconResId(R.drawable.icon_menu_bluetooth_peripheral);
        menu9.setClazz(EmptyActivity.class);
        menus.add(menu9);

        // Delivered synchronously, with no dialog, since the list is built from resources alone.
        getMvpView().onMenuData(menus);
    }

    /**
     * page and size go straight to getMsgList. Any state other than "-1" counts as success,
     * including a null state, because "-1".equals(null) is false.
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
                    // Copying into a fresh list means the view always gets a non-null ArrayList. A
                    // null or empty msgList yields an empty list instead of skipping the callback.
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
                // On error only the dialog closes; the view gets neither onUnLogin nor message
                // data.
                getMvpView().dismissLoadingDialog();
            }
        });
    }

    /**
     * Runs without a loading dialog, so no path needs to close one. The count is passed on as
     * returned by getUnReadMsgCount whenever the state is not "-1".
     */
    public void gainUnReadMessageCount() {
        mNetworkDateSource.unReadMsgCount(new Action1<UnReadMessageNumber>() {
            @Override
            public void call(UnReadMessageNumber unReadMessageNumber) {
                String state = unReadMessageNumber.getState();
                if ("-1".equals(state)) {
                    getMvpView().onUnLogin();
                } else {
                    getMvpView().onUnReadMessageCount(unReadMessageNumber.getUnReadMsgCount());
                }
            }
        }, new ErrorAction(getMvpView()) {
            // An error produces no view callback here.
            @Override
            public void onCall(Throwable throwable) {

            }
        });
    }
}
