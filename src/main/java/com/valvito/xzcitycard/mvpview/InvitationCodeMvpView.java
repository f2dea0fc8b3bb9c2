/*
 * Reports whether an invitation code was accepted, passing the code or a failure text.
 */
package com.valvito.xzcitycard.mvpview;

import com.valvito.xzcitycard.basemvp.MvpView;

public interface InvitationCodeMvpView extends MvpView {

    void addInviteNoSuccess(String inviteNo);//邀请码是否可用

    void addInviteNoFailed(String failed);

}
