package com.melsadex.xuzhou.widget.achartengine.tools;

/**
 * A zoom event.
 */
public class ZoomEvent {
    /**
     * Flag to show of it is zoom in or zoom out
     */
    private boolean mZoomIn;
    /**
     * The zoom rate
     */
    private float mZoomRate;

    /**
     * Immutable after construction, with no setters. The rate is stored unchecked, so zero or
     * negative values pass through.
     */
    public ZoomEvent(boolean zoomIn, float zoomRate) {
        mZoomIn = zoomIn;
        mZoomRate = zoomRate;
    }

    /**
     * Checks if it is zoom in or out.
     * 
     * @return true if it is zoom in, false otherwise
     */
    public boolean isZoomIn() {
        return mZoomIn;
    }

    /**
     * Returns the zoom rate.
     * 
     * @return zoom rate
     */
    public float getZoomRate() {
        return mZoomRate;
    }
}
