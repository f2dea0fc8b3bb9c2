/*
 * Callbacks for a WheelViewSelBlue when scrolling starts and when it finishes.
 */
package com.melsadex.xuzhou.widget.wheelview;

public interface OnBlueWheelScrollListener {
	void onScrollingStarted(WheelViewSelBlue wheel);
	void onScrollingFinished(WheelViewSelBlue wheel);
}
