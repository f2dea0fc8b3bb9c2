/*
 * Shows a bottom-anchored, full-width popup that lists code types and checks the one matching the
 * current choice. The constructor inflates the layout once and sets focus, outside-touch dismissal
 * and the animation. showMenu then rebuilds the list model from plain titles, binds a new
 * BuscodeTypeListAdapter and toggles visibility. Row clicks go to the listener passed to
 * setOnItemClickListener, which can be set any time after construction.
 */
package com.valvito.xzcitycard.widget.pop.buscode;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvito.xzcitycard.R;

import java.util.ArrayList;
import java.util.List;

public class BuscodeChoosePop extends PopupWindow {

	private Activity activity;
	private ImageView ivClose;
	private ListView lvItems;


	public BuscodeChoosePop(Activity ct) {
		this.activity = ct;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// 加载listview布局文件
		View menuView = inflater.inflate(
				R.layout.pop_choose_buscode, null);
		// 设置View
		setContentView(menuView);
		// 设置是否可以获取焦点
		setFocusable(true);
		// 设置是否可以触摸
		setTouchable(true);
		// 为true时点击menu外的空白处,menu消失
		setOutsideTouchable(true);
		// 设置背景, 如果不设置显示不完全
		BitmapDrawable dw = new BitmapDrawable();
		setBackgroundDrawable(dw);
		// 刷新menu显示.
		update();
		// 设置动画
		setAnimationStyle(R.style.popwin_anim_style);

		ivClose = (ImageView) menuView.findViewById(R.id.iv_close);
		lvItems = (ListView) menuView.findViewById(R.id.lv_items);
		
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// 消除menu 显示不全的问题:
		setClippingEnabled(false);
		// Replaces the earlier BitmapDrawable, so the final background is a fully transparent
		// color (ARGB 0).
		setBackgroundDrawable(new ColorDrawable(0));
	}


	/**
	 * 设置item的点击事件
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		lvItems.setOnItemClickListener(listener);
	}


	public void showMenu(View parent, List<String> titles, String startTxt) {
		List<BuscodeTypeVo> items = new ArrayList<BuscodeTypeVo>();
		for (String title : titles) {
			BuscodeTypeVo vo = new BuscodeTypeVo();
			vo.setTitle(title);
			// The match is exact and case-sensitive: a startTxt found nowhere leaves every row
			// unchecked, and repeated equal titles are all checked.
			if (title.equals(startTxt)) {
				vo.setSelected(true);
			} else {
				vo.setSelected(false);
			}
			items.add(vo);
		}

		BuscodeTypeListAdapter adapter = new BuscodeTypeListAdapter(activity, items);
		lvItems.setAdapter(adapter);
		// The adapter is swapped before this check, so a call while the popup is showing rebinds
		// the list and then closes the popup rather than reopening it.
		if (!this.isShowing()) {
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// 显示窗体
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			dismiss();
		}
	}
}
