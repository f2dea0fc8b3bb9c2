package com.melsadex.xuzhou.base.presenter;

/**
 * Base Presenter implemention
 *
 */
public class BasePresenter implements IBasePresenter {


}
