/*
 * Contract for touch input on a chart: adding and removing zoom and pan listeners, and
 * handleTouch, which receives each MotionEvent and returns a boolean.
 */
package com.melsadex.xuzhou.widget.achartengine;

import android.view.MotionEvent;

import com.melsadex.xuzhou.widget.achartengine.tools.PanListener;
import com.melsadex.xuzhou.widget.achartengine.tools.ZoomListener;

public interface ITouchHandler {

  void addZoomListener(ZoomListener listener);

  void removeZoomListener(ZoomListener listener);

  void addPanListener(PanListener panListener);

  void removePanListener(PanListener panListener);

  boolean handleTouch(MotionEvent motionEvent);

}
