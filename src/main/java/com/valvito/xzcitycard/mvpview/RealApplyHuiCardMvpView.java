/*
 * Declares one argument-free callback reporting that the card application went through.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface RealApplyHuiCardMvpView extends MvpView {
    void onApplySuccess();
}
