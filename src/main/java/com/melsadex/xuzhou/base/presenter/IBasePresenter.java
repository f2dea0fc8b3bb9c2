/*
 * Empty interface that BasePresenter implements; it declares no methods.
 */
package com.melsadex.xuzhou.base.presenter;

public interface IBasePresenter {
}
