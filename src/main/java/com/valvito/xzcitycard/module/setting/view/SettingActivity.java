/*
 * Settings screen that builds a fixed four-row list and hands it to SettingListAdapter: account
 * security, clear cache, new-message notification switch, and personalised recommendation switch.
 * Row clicks and switch toggles are routed by list position, so the order in which initData adds
 * items is a contract. Row 1 must stay a TxtItem for the cache callbacks, and rows 2 and 3 map to
 * the two stored switch preferences. Cache counting, cache clearing and account deletion go
 * through the presenter, which answers through the ISettingView callbacks; the cache callbacks
 * rewrite row 1's subtitle on the UI thread and refresh the adapter.
 */
package com.valvito.xzcitycard.module.setting.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.account.login.view.SmsLoginActivity;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.setting.model.bean.ArrItem;
import com.valvito.xzcitycard.module.setting.model.bean.SettingItem;
import com.valvito.xzcitycard.module.setting.model.bean.SwitchButtonItem;
import com.valvito.xzcitycard.module.setting.model.bean.TxtItem;
import com.valvito.xzcitycard.module.setting.presenter.ISettingPresenter;
import com.valvito.xzcitycard.module.setting.presenter.SettingPresenter;
import com.valvito.xzcitycard.module.tool.CacheInfoTool;
import com.valvito.xzcitycard.module.tool.LoginStatusMgr;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseGestureActivity implements ISettingView {
    /**
     * Holds this so the anonymous listeners can pass the activity as the Context for Intents and
     * the dialog.
     */
    private SettingActivity activity;
    private ImageView ivBack;

    private ListView lvItems;

    private ISettingPresenter iSettingPresenter;
    private List<SettingItem> items;
    private SettingListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        activity = this;

        // initView must run first: initData sets the adapter on lvItems, which findView assigns,
        // and the reverse order would hit a null ListView.
        initView();
        initData();
    }

    private void initView() {
        // Configures the immersionBar that this class uses without declaring it, treating the
        // toolbar as the title bar and using dark status-bar text.
        immersionBar
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        findView();
        setListener();
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);

        lvItems = findViewById(R.id.lv_items);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 opens the settings web page when logged in and the SMS login screen
                // otherwise, and position 1 clears the cache. Rows 2 and 3 are switch rows whose
                // toggles arrive through the adapter's callback, so a click on them does nothing
                // here.
                switch (position) {
                    case 0: {
                        if (LoginStatusMgr.getInstance().isLogined()) {
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", Const.WebPageUrl.SETTING);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(activity, SmsLoginActivity.class));
                        }
                        break;
                    }
                    case 1: {
                        // The result comes back through onClearCacheCompleted, which blanks the
                        // size subtitle.
                        iSettingPresenter.clearCache();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button dismisses the dialog, shows a progress
     * dialog and calls delAcc on the presenter. In this class, onLogoutSuc and onLogoutFail are
     * the callbacks that dismiss that progress dialog.
     */
    private void deleteAccount() {
        CommonDialog dlg = new CommonDialog(activity, R.style.dialog, "确定注销此账号？？", new CommonDialog.OnPositiveListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                showProgressDlg(R.string.account_deleting);
                iSettingPresenter.delAcc();
            }
        }).setTitle("提示")
                .setPositiveButton("确定注销")
                .setNegativeButton("再想想");
        // Lets back press or an outside tap close the dialog without deleting anything.
        dlg.setCancelable(true);
        dlg.show();
    }

    private void initData() {
        // The presenter is created before the list is built because countCache is called on it at
        // the end of this method.
        iSettingPresenter = new SettingPresenter(this);

        items = new ArrayList<>();
        ArrItem item = new ArrItem();
        item.setSettingItemType(SettingItem.SettingItemType.ARR);
        item.setTitle("账户安全");
        items.add(item);
        TxtItem txtItem = new TxtItem();
        txtItem.setSettingItemType(SettingItem.SettingItemType.TXT);
        txtItem.setTitle("清除缓存");
        // Starts empty and is filled by onCountCache once the size is known.
        txtItem.setSub("");
        items.add(txtItem);
        SwitchButtonItem switchButtonItem = new SwitchButtonItem();
        switchButtonItem.setSettingItemType(SettingItem.SettingItemType.SWITCH_BUTTON);
        switchButtonItem.setTitle("新消息通知");
        // Each switch starts from the stored preference, so the screen shows the last saved
        // choice.
        switchButtonItem.setChecked(CacheInfoTool.pickIsOpenNewMsgNotify());
        items.add(switchButtonItem);
        SwitchButtonItem individuationPush = new SwitchButtonItem();
        individuationPush.setSettingItemType(SettingItem.SettingItemType.SWITCH_BUTTON);
        individuationPush.setTitle("个性化推荐");
        individuationPush.setChecked(CacheInfoTool.pickIsOpenIndividuationPush());
        items.add(individuationPush);

        // The adapter keeps this same list, so changing an item and calling notifyDataSetChanged
        // is how a row gets redrawn.
        adapter = new SettingListAdapter(this, items);
        lvItems.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(new SettingListAdapter.SwitchButtonOnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
                Log.i("--->", "onCheckedChanged: " + position + ", " + isChecked);
                // Positions match the order of items above: 2 is the new-message switch and 3 is
                // the recommendation switch. Any other position is ignored.
                if (position == 2) {
                    CacheInfoTool.saveIsOpenNewMsgNotify(isChecked);
                } else if (position == 3) {
                    CacheInfoTool.saveIsOpenIndividuationPush(isChecked);
                }
            }
        });

        // 统计缓存大小
        iSettingPresenter.countCache();
    }

    @Override
    public void onLogoutSuc(RespBase resp) {
        // Only closes the progress dialog; the screen itself is left unchanged.
        dismissProgressDlg();
    }

    @Override
    public void onLogoutFail(String errMsg) {
        dismissProgressDlg();
        showToast(errMsg);
    }

    @Override
    public void onCountCache(final String size) {
        // Posted to the UI thread so the presenter may report from any thread, while the list and
        // the adapter are changed only on the main thread. Index 1 is the clear-cache TxtItem
        // added in initData.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TxtItem)items.get(1)).setSub(size);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClearCacheCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TxtItem)items.get(1)).setSub("");
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onBackPreviousGesture() {
        // The back gesture closes the screen just like the back icon.
        finish();
    }
}
