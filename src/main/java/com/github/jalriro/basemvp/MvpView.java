/*
 * Callbacks through which presenters report login, network, server and system failures to a view.
 */
package com.github.jalriro.basemvp;

public interface MvpView {
    void onUnLogin();

    void onNoNetworkErrorTip();

    void onServerErrorTip();

    void onSystemException();
}
