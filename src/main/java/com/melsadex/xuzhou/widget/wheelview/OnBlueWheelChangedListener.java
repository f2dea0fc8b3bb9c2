/*
 * Callback that receives a WheelViewSelBlue with its old and new values.
 */
package com.melsadex.xuzhou.widget.wheelview;

public interface OnBlueWheelChangedListener {
	void onChanged(WheelViewSelBlue wheel, int oldValue, int newValue);
}
