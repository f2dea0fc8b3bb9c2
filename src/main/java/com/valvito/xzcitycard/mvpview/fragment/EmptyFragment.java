/*
 * Inflates the shared layout_empty placeholder and nothing else, with an empty title.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvito.xzcitycard.R;

/**
 * A tab whose service is not open yet.
 */
public class EmptyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No injection and no presenters, so BaseFragment's onViewCreated attaches nothing.
        return inflater.inflate(R.layout.layout_empty, container, false);
    }

    @Override
    protected CharSequence getTopTitle() {
        // An empty title, shown only if the layout has a toolbar.
        return "";
    }
}
