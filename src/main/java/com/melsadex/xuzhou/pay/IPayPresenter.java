/*
 * Contract between PayActivity and its presenter. The activity forwards clicks, list refresh
 * events, and its resume, result and destroy calls to these methods, and calls init once the
 * buttons are bound.
 */
package com.melsadex.xuzhou.pay;

import android.content.Intent;
import android.view.View;

import com.melsadex.xuzhou.base.presenter.IBasePresenter;
import com.melsadex.xuzhou.widget.xlistview.XListView;

public interface IPayPresenter extends IBasePresenter, View.OnClickListener, XListView.IXListViewListener {
	/**
	 * 初始化
	 */
	void init();

	/**
	 * 充值记录
	 */
	void chargeList();

	/**
	 * 充值
	 */
	void charge();
	
	/**
	 * 返回
	 */
	void backForward();
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	void onResume();
	
	void onDestory();
}
