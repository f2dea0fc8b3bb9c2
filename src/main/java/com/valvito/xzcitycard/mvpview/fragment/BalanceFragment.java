/*
 * Shows a single text line under a fixed balance label. The line holds either the bound city card
 * number from the user's UserExtend or an unbound notice.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.bean.UserExtend;
import com.valvito.xzcitycard.engine.GlobalVariables;

/**
 * The bound city card's number, the card the balance pages query.
 */
public class BalanceFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getComponent().inject(this);
        View view = inflater.inflate(R.layout.layout_empty, container, false);
        // getUser() must be non-null here. A null UserExtend and a null card number both give the
        // unbound notice.
        UserExtend userExtend = GlobalVariables.getInstance().getUser().getUserExtend();
        ((TextView) view.findViewById(R.id.tv_empty)).setText(userExtend == null || userExtend.getCityCardNo() == null
                ? "未绑定任何市民卡" : "市民卡号：" + userExtend.getCityCardNo());
        return view;
    }

    @Override
    protected CharSequence getTopTitle() {
        // A fixed label, not a string resource, so it is not localised.
        return "余额";
    }
}
