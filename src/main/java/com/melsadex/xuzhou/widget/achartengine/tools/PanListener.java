package com.melsadex.xuzhou.widget.achartengine.tools;

/**
 * A listener that will be notified when panning is applied.
 */
public interface PanListener {

    /**
     * Notify listeners that a panning is applied (e.g. fingers swiped on the
     * screen).
     */
    void panApplied();
}
