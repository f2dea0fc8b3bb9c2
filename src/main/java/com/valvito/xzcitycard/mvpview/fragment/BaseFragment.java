/*
 * Subclasses inflate their layout in onCreateView, where they may call
 * getComponent().inject(this). onViewCreated then binds views, wires an optional toolbar and
 * attaches every presenter returned by initPresenters. onDestroyView unbinds, detaches those same
 * presenters and dismisses any loading dialog. The MvpView error callbacks each show a tip on the
 * host activity through PubUtils.
 */
package com.valvito.xzcitycard.mvpview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.injection.component.DaggerFrgmentComponent;
import com.valvito.xzcitycard.injection.component.FrgmentComponent;
import com.valvito.xzcitycard.injection.module.FragmentModule;
import com.valvito.xzcitycard.mvpview.activity.BaseActivity;

/**
 * Base of the OLD fragments: the Dagger fragment graph, ButterKnife binding, presenters attached
 * while the view lives, the loading dialog, and the layout's title bar (an included layout_toolbar):
 * its tv_title from getTopTitle.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    private FrgmentComponent mFrgmentComponent;
    /**
     * Kept from onViewCreated so onDestroyView detaches exactly the presenters that were attached.
     */
    private BasePresenter[] mPresenters;
    private Toolbar mToolbar;
    private SweetAlertDialog mLoadingDialog;

    /**
     * Built on the first call and cached for the fragment's lifetime. That first call reads
     * getActivity() to reach the application component.
     */
    public FrgmentComponent getComponent() {
        if (mFrgmentComponent == null) {
            mFrgmentComponent = DaggerFrgmentComponent.builder()
                    .fragmentModule(new FragmentModule(this))
                    .applicationComponent(BaseActivity.getApplicationComponent(getActivity()))
                    .build();
        }
        return mFrgmentComponent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Layouts without a toolbar id skip the title and navigation setup.
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (mToolbar != null) {
            ((TextView) mToolbar.findViewById(R.id.tv_title)).setText(getTopTitle());
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow finishes the whole host activity rather than popping this
                    // fragment.
                    getActivity().finish();
                }
            });
        }
        // Runs on each view creation, so a rebuilt view gets its presenters again.
        mPresenters = initPresenters();
        if (mPresenters != null) {
            for (BasePresenter presenter : mPresenters) {
                presenter.attachView(this);
            }
        }
    }

    /**
     * Default null means there are no presenters to attach or detach.
     */
    protected BasePresenter[] initPresenters() {
        return null;
    }

    protected abstract CharSequence getTopTitle();

    /**
     * Only takes effect after onViewCreated has found a toolbar. Before that, mToolbar is null and
     * the call does nothing.
     */
    public void setDisableNavigationIcon() {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Presenters are detached here, matching their attach in onViewCreated, so they are bound
        // only while a view exists.
        if (mPresenters != null) {
            for (BasePresenter presenter : mPresenters) {
                presenter.detachView();
            }
        }
        dismissLoadingDialog();
    }

    public void launch(Class<? extends Activity> cls) {
        launch(new Intent(getActivity(), cls));
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        // Shows at most one dialog. A second call while it shows, or a call with no host activity,
        // does nothing.
        if (mLoadingDialog == null && getActivity() != null) {
            mLoadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mLoadingDialog.setTitleText(getString(R.string.loading));
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so the next showLoadingDialog builds a fresh dialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public void onUnLogin() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.unlogin));
    }

    @Override
    public void onSystemException() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.system_error));
    }

    @Override
    public void onNoNetworkErrorTip() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.no_network_tip));
    }

    @Override
    public void onServerErrorTip() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.server_error));
    }
}
