/*
 * Home screen callbacks. The message list is typed as ArrayList, while the menu data is a plain
 * List.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.Menu;
import com.valvito.xzcitycard.bean.Message;

import java.util.ArrayList;
import java.util.List;

public interface MainMvpView extends MvpView {

    void onMenuData(List<Menu> menuData);//得到首页菜单数据

    void onUnReadMessageCount(int count);//得到未读消息条数

    void onMessageListData(ArrayList<Message> data);//得到消息列表
}
