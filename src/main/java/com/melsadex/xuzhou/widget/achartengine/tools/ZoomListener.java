package com.melsadex.xuzhou.widget.achartengine.tools;

/**
 * A listener that will be notified when zooming.
 */
public interface ZoomListener {

    /**
     * Notify listeners that a zoom is applied (e.g. zoom buttons are clicked).
     */
    void zoomApplied(ZoomEvent e);

    /**
     * Notify listeners that zoom has been reset to the original value.
     */
    void zoomReset();
}
