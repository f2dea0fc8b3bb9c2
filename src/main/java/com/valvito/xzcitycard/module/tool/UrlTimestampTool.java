/*
 * Appends a timestamp query parameter to links under Const.H5_SERVER; other URLs and null are
 * returned unchanged.
 */
package com.valvito.xzcitycard.module.tool;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.util.TimeUtil;

/**
 * url时间戳处理类
 * <p>
 * H5链接增加时间戳
 */
public class UrlTimestampTool {


    /**
     * 添加时间戳
     */
    public static String addTimestamp(String url) {
        if (url == null) {
            return null;
        }

        if (url.startsWith(Const.H5_SERVER)) {
            // An H5 link ending in ?a=1 gets &timestamp=..., one without a query gets
            // ?timestamp=...; calling again appends another parameter.
            if (url.contains("?")) {
                url += "&timestamp=" + TimeUtil.getTimestamp();
            } else {
                url += "?timestamp=" + TimeUtil.getTimestamp();
            }
        }
        return url;
    }

}
