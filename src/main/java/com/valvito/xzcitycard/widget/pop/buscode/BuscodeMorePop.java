/*
 * A full-width popup menu inflated from pop_buscode_more. It exposes its help and logoff text
 * views so that the owning screen can attach the click handling, since the popup sets none itself.
 * showMenu works as a toggle.
 */
package com.valvito.xzcitycard.widget.pop.buscode;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

/**
 * 乘车码页“更多”菜单：使用帮助、注销
 */
public class BuscodeMorePop extends PopupWindow {

	private TextView tvHelp;
	private TextView tvLogoff;

	public BuscodeMorePop(Activity activity) {
		View menuView = LayoutInflater.from(activity).inflate(R.layout.pop_buscode_more, null);
		setContentView(menuView);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		setClippingEnabled(false);
		// A fully transparent background drawable, together with setOutsideTouchable, lets a touch
		// outside the menu dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));

		tvHelp = (TextView) menuView.findViewById(R.id.tv_help);
		tvLogoff = (TextView) menuView.findViewById(R.id.tv_logoff);
	}

	/**
	 * The caller sets the listeners on these views after constructing the popup.
	 */
	public TextView getTvHelp() {
		return tvHelp;
	}

	public TextView getTvLogoff() {
		return tvLogoff;
	}

	/**
	 * Opens the menu at the bottom of the parent's window, centred and full width, or dismisses it
	 * if it is already open.
	 */
	public void showMenu(View parent) {
		if (!isShowing()) {
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			dismiss();
		}
	}
}
