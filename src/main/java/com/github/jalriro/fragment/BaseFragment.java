/*
 * Base fragment that binds views with ButterKnife, attaches the presenters a subclass supplies
 * once the view exists, and detaches them when the view is destroyed, so presenters hold a view
 * only while it is live. It also offers shortcuts for starting activities. It answers each MvpView
 * error callback by popping a tip built from a string resource.
 */
package com.github.jalriro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.github.jalriro.R;
import com.github.jalriro.basemvp.BasePresenter;
import com.github.jalriro.basemvp.MvpView;
import com.github.jalriro.tools.PubUtils;

public class BaseFragment extends Fragment implements MvpView {

    /**
     * Presenters returned by initPresenters for the current view; null when the subclass supplies
     * none.
     */
    private BasePresenter[] mPresenters;

    public BaseFragment() {
        super();
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before attaching so that a presenter reacting on attach finds the view
        // fields already set.
        ButterKnife.bind(this, view);
        mPresenters = initPresenters();
        if(mPresenters != null && mPresenters.length> 0){
            for(final BasePresenter presenter : mPresenters){
                if( this instanceof MvpView) {
                    presenter.attachView((MvpView) this);
                }
            }
        }
    }

    /**
     * Override to return this fragment's presenters; the default null skips both the attach and
     * the detach loops.
     */
    protected BasePresenter[] initPresenters(){
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if(mPresenters != null && mPresenters.length> 0){
            for(final BasePresenter presenter : mPresenters){
                presenter.detachView();
            }
        }
    }

    public void launch(Class<? extends Activity> clazz) {
        launch(new Intent(getActivity(), clazz));
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onUnLogin() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.unlogin));
    }

    @Override
    public void onNoNetworkErrorTip() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.no_network_tip));
    }

    @Override
    public void onServerErrorTip() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.server_error));
    }

    @Override
    public void onSystemException() {
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.system_error));
    }
}
