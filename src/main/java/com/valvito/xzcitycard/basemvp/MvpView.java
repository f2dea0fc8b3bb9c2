/*
 * Callbacks a view implements so a presenter can drive loading, login and error states.
 */
package com.valvito.xzcitycard.basemvp;

public interface MvpView {

	void showLoadingDialog();
	
	void dismissLoadingDialog();
	
	void onUnLogin();

	void onSystemException();

	void onNoNetworkErrorTip();

	void onServerErrorTip();
}
