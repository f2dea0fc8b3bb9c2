/*
 * Base activity that hooks shared setup into the lifecycle. onCreate registers on the default
 * EventBus, onContentChanged binds views and attaches the presenters from initPresenters, and
 * onDestroy undoes these steps and hides the loading dialog. Subclasses customise the single
 * right-hand action bar item through getRightTitle, getRightIcon and onClickRight. The MvpView
 * error callbacks each show a fixed string resource through PubUtils.
 */
package com.github.jalriro.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.github.jalriro.R;
import com.github.jalriro.basemvp.BasePresenter;
import com.github.jalriro.basemvp.MvpView;
import com.github.jalriro.tools.PubUtils;
import com.github.jalriro.tools.dialog.NetRequestTipsDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

public class BaseActivity extends AppCompatActivity implements MvpView {

    /**
     * Because it is static, every instance shares it, and each onCreate overwrites it with the
     * newest activity's simple name.
     */
    public static String TAG = "BaseActivity";
    private NetRequestTipsDialog mNetRequestTipsDialog;
    private Context mContext;
    protected EventBus eventBus;
    private BasePresenter[] mPresenters;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG = mContext.toString();
        // Cuts the default toString between the last dot and the at-sign, so
        // com.github.jalriro.activity.MainActivity@1a2b becomes MainActivity.
        TAG = TAG.substring(TAG.lastIndexOf(".") + 1, TAG.indexOf("@"));
        eventBus = EventBus.getDefault();
        // The catch keeps a failed registration from aborting onCreate.
        try {
            eventBus.register(this);
        } catch (EventBusException e) {
            // Subclasses without event handler methods are not registered.
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        // Runs after the content view is set, so views are bound before the presenters attach; a
        // null or empty array attaches nothing.
        mPresenters = initPresenters();
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter presenter : mPresenters) {
                if (this instanceof MvpView)
                    presenter.attachView((MvpView) this);
            }
        }
    }

    /**
     * Hook for subclasses; the default null means no presenters are attached or detached.
     */
    protected BasePresenter[] initPresenters() {
        return null;
    }

    public void showLoadingDialog() {
        if (mNetRequestTipsDialog == null)
            mNetRequestTipsDialog = new NetRequestTipsDialog();
        if (!mNetRequestTipsDialog.isAdded()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(mNetRequestTipsDialog, getClass().getSimpleName());
            ft.commitAllowingStateLoss();
            // Runs the add immediately so isAdded is already true, which stops a second call from
            // adding the dialog twice.
            getFragmentManager().executePendingTransactions();
        }
    }

    public void dismissLoadingDialog() {
        if (mNetRequestTipsDialog != null) {
            mNetRequestTipsDialog.dismissAllowingStateLoss();
            // Cleared so the next showLoadingDialog creates a fresh dialog.
            mNetRequestTipsDialog = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        boolean bHasRight = false;
        String strRightTitle = getRightTitle();
        if (!TextUtils.isEmpty(strRightTitle)) {
            // The first item of menu_main acts as the right action; a null or empty title keeps
            // its default title.
            menu.getItem(0).setTitle(strRightTitle);
            bHasRight = true;
        }
        int iRightIcon = getRightIcon();
        // -1 means no icon, which matches the default getRightIcon.
        if (-1 != iRightIcon) {
            menu.getItem(0).setIcon(iRightIcon);
            bHasRight = true;
        }
        // With neither a title nor an icon the menu is emptied, so no right action shows.
        if (!bHasRight)
            menu.clear();
        return true;
    }

    protected String getRightTitle() {
        return "";
    }

    protected int getRightIcon() {
        return -1;
    }

    protected void onClickRight() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean handle;
        int id = item.getItemId();
        // Only the right action goes to onClickRight; every other item falls through to the
        // framework.
        if (id == R.id.action_right) {
            onClickRight();
            handle = true;
        } else
            handle = super.onOptionsItemSelected(item);

        return handle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Presenters are detached so they stop calling back into a destroyed view.
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter presenter : mPresenters) {
                presenter.detachView();
            }
        }
        dismissLoadingDialog();
        eventBus.unregister(this);
    }

    public void launch(Class<? extends Activity> cls) {
        launch(new Intent(this, cls));
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onUnLogin() {
        PubUtils.popTipOrWarn(this, getString(R.string.unlogin));
    }

    @Override
    public void onNoNetworkErrorTip() {
        PubUtils.popTipOrWarn(this, getString(R.string.no_network_tip));
    }

    @Override
    public void onServerErrorTip() {
        PubUtils.popTipOrWarn(this, getString(R.string.server_error));
    }

    @Override
    public void onSystemException() {
        PubUtils.popTipOrWarn(this, getString(R.string.system_error));
    }
}
