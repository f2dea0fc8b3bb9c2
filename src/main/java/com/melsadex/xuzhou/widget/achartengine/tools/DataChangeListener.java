package com.melsadex.xuzhou.widget.achartengine.tools;

import com.melsadex.xuzhou.widget.achartengine.util.BaseParam;

/**
 * A listener that will be notified when graph data is changed
 */
public interface DataChangeListener {
    /**
     * Notify listeners that a data is changed
     */
     void changeData(BaseParam mParam);

}
