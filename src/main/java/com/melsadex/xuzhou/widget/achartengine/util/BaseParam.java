package com.melsadex.xuzhou.widget.achartengine.util;

/**
 * Wrapper of the parms we would transfer
 */
public class BaseParam {

    /**
     * Holds no fields; subclasses carry the data passed to DataChangeListener.
     */
    public BaseParam() {
        super();
    }


}
