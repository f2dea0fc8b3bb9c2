/*
 * Gives each screen derived from it the same lifecycle wiring. onCreate registers the screen on
 * the default EventBus, and setContentView wraps the layout under a title bar whenever getTopTitle
 * is non-null. onContentChanged runs inside setContentView and binds views, then attaches the
 * screen's presenters. onDestroy reverses these steps. A subclass that injects presenters must
 * call getComponent().inject(this) before setContentView, because a presenter that is still null
 * when initPresenters runs fails in attachView.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valvito.xzcitycard.utils.PubUtils;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.basemvp.MvpView;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.injection.component.ActivityComponent;
import com.valvito.xzcitycard.injection.component.ApplicationComponent;
import com.valvito.xzcitycard.injection.component.DaggerActivityComponent;
import com.valvito.xzcitycard.injection.component.DaggerApplicationComponent;
import com.valvito.xzcitycard.injection.module.ActivityModule;
import com.valvito.xzcitycard.injection.module.ApplicationModule;

import de.greenrobot.event.EventBus;

/**
 * Base of the OLD screens: a title bar (layout_toolbar) above the content, its tv_title from
 * getTopTitle, its back arrow finishing the screen and an optional right action; the Dagger
 * activity graph, ButterKnife binding, presenters attached to this view while it lives, the loading
 * dialog, and the EventBus subscription (onEvent).
 */
public abstract class BaseActivity extends FragmentActivity implements MvpView {

    public static final String TAG = "BaseActivity";
    /**
     * Built once, on first use, and shared by all screens; it receives the Application rather than
     * any one screen.
     */
    private static ApplicationComponent sApplicationComponent;

    protected Context mContext;
    protected EventBus eventBus;
    /**
     * The per-screen graph, built lazily by getComponent on top of the shared application
     * component.
     */
    private ActivityComponent mActivityComponent;
    /**
     * Whatever initPresenters returned at the last content change; onDestroy detaches these.
     */
    private BasePresenter[] mPresenters;
    /**
     * Null until setContentView finds or builds a bar, and stays null when getTopTitle returns
     * null; setTopTitle and setDisableNavigationIcon then do nothing.
     */
    private Toolbar mToolbar;
    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog; while it is set, further show
     * calls do nothing.
     */
    private SweetAlertDialog mLoadingDialog;

    public static ApplicationComponent getApplicationComponent(Context context) {
        if (sApplicationComponent == null) {
            sApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule((android.app.Application) context.getApplicationContext()))
                    .build();
        }
        return sApplicationComponent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        eventBus = EventBus.getDefault();
        // Registering here and unregistering in onDestroy ties the subscription to the screen's
        // lifetime. The base onEvent gives each subclass a public onEvent method for register to
        // find.
        eventBus.register(this);
    }

    public ActivityComponent getComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .applicationComponent(getApplicationComponent(this))
                    .build();
        }
        return mActivityComponent;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Called before any view exists, so overrides must not depend on views.
        CharSequence title = getTopTitle();
        if (title == null) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Passing false keeps the content detached until it is added below the bar, while root
        // still resolves its layout params.
        View content = inflater.inflate(layoutResID, root, false);
        // a layout that includes layout_toolbar keeps its own title bar
        View own = content.findViewById(R.id.toolbar);
        // The instanceof check also covers a layout with no R.id.toolbar, where findViewById
        // returns null.
        mToolbar = own instanceof Toolbar ? (Toolbar) own : null;
        if (mToolbar == null) {
            mToolbar = (Toolbar) inflater.inflate(R.layout.layout_toolbar, root, false);
            root.addView(mToolbar);
        }
        // The bar, whether the layout's own or built here, must contain a tv_title view, or
        // setTopTitle fails.
        setTopTitle(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNavigationIcon();
            }
        });
        // -1 means no right action; any other value is used as a drawable id for an ImageButton
        // placed at the bar's end.
        if (getRightIcon() != -1) {
            ImageButton right = new ImageButton(this);
            right.setImageResource(getRightIcon());
            right.setBackgroundColor(Color.TRANSPARENT);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRight();
                }
            });
            mToolbar.addView(right, new Toolbar.LayoutParams(Gravity.END | Gravity.CENTER_VERTICAL));
        }
        // A height of 0 with weight 1 lets the content fill whatever space the bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // A second setContentView binds again and attaches the array that initPresenters returns
        // at that point.
        ButterKnife.bind(this);
        mPresenters = initPresenters();
        if (mPresenters != null) {
            for (BasePresenter presenter : mPresenters) {
                presenter.attachView(this);
            }
        }
    }

    /**
     * The presenters attached to this screen; null for none.
     */
    protected BasePresenter[] initPresenters() {
        return null;
    }

    /**
     * The title bar's text; null shows no title bar.
     */
    protected abstract CharSequence getTopTitle();

    protected void onClickNavigationIcon() {
        finish();
    }

    /**
     * The icon of the title bar's right action; -1 for none.
     */
    protected int getRightIcon() {
        return -1;
    }

    protected void onClickRight() {
    }

    public void setTopTitle(CharSequence title) {
        if (mToolbar != null) {
            ((TextView) mToolbar.findViewById(R.id.tv_title)).setText(title);
        }
    }

    public void setDisableNavigationIcon() {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * Subscriber of the app's MessageEvents; screens override it to react to the codes they care
     * about.
     */
    public void onEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenters stops their callbacks into this screen, and dismissing the
        // dialog keeps its window from outliving the screen.
        ButterKnife.unbind(this);
        if (mPresenters != null) {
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
    public void showLoadingDialog() {
        // isFinishing keeps a dialog from opening on a screen that is already closing.
        if (mLoadingDialog == null && !isFinishing()) {
            mLoadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            mLoadingDialog.setTitleText(getString(R.string.loading));
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onUnLogin() {
        // These error callbacks show only a tip; they neither close the screen nor hide the
        // loading dialog.
        PubUtils.popTipOrWarn(this, getString(R.string.unlogin));
    }

    @Override
    public void onSystemException() {
        PubUtils.popTipOrWarn(this, getString(R.string.system_error));
    }

    @Override
    public void onNoNetworkErrorTip() {
        PubUtils.popTipOrWarn(this, getString(R.string.no_network_tip));
    }

    @Override
    public void onServerErrorTip() {
        PubUtils.popTipOrWarn(this, getString(R.string.server_error));
    }
}
