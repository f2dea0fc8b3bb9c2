package com.melsadex.xuzhou.base.view;

/**
 * Marker interface for views; it declares no methods, so any class can implement it.
 */
public interface BaseView {
}
