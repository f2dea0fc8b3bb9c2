package com.melsadex.xuzhou.widget.wheelview;

/**
 *
 *  数据接口
 */
public interface WheelAdapter {

    /**
     * 返回数据条数:
     * @return the items count
     */
    int getItemsCount();

    /**
     * 返回给定的项:
     * 如果项不存在返回null
     */
    String getItem(int index);

    /**
     * 返回最大长度
     * 这个值应该是总是等于或大于getItem()返回的最长的值的长度。
     *
     * @return the maximum length
     */
    int getMaximumLength();
}
