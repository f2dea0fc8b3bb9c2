/*
 * The screen keeps a working list of the user's chosen apps and redraws both grids after every
 * change. Tapping a chosen app removes it. Tapping an app in the full list appends it, unless an
 * app with the same id is already chosen. Save sends the chosen ids in list order and shows a
 * progress dialog until the presenter calls onEditSuc or onEditFail. On success the screen posts
 * the event, returns RESULT_OK and finishes. Back and a right swipe leave without saving.
 */
package com.valvito.xzcitycard.module.personapp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.EditMyAppEvent;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.main.view.adapter.PersonalAppListRvAdapter;
import com.valvito.xzcitycard.module.personapp.bean.PersonAppVo;
import com.valvito.xzcitycard.module.personapp.presenter.EditMyAppPresenter;
import com.valvito.xzcitycard.module.personapp.presenter.IEditMyAppPresenter;
import com.valvito.xzcitycard.module.personapp.view.IEditMyAppView;
import com.valvito.xzcitycard.net.http.bean.resp.PersonalApp;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the user's chosen apps ("appList") out of all apps ("allAppList"): a tap on a chosen app
 * removes it, a tap on another app adds it; saving sends the ids in order (EDIT_APP) and posts
 * EditMyAppEvent.
 */
public class EditMyAppActivity extends BaseGestureActivity implements IEditMyAppView {
    private ImageView ivBack;
    private Button btnSave;
    private RecyclerView rvSelApps;
    private RecyclerView rvAllApps;
    /**
     * A working copy that only this screen changes. Its order is the order of the saved ids.
     */
    private List<PersonalApp> selAppList;
    /**
     * Read only. It may be null when the extra is missing, and toVos turns that into an empty
     * grid.
     */
    private List<PersonalApp> allAppList;
    private IEditMyAppPresenter iEditMyAppPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_app);
        // Must come after setContentView, because titleBar needs to find R.id.toolbar in the
        // layout.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        ivBack = findViewById(R.id.iv_back);
        btnSave = findViewById(R.id.btn_save);
        rvSelApps = findViewById(R.id.rv_sel_apps);
        rvAllApps = findViewById(R.id.rv_all_apps);
        rvSelApps.setLayoutManager(new GridLayoutManager(this, 4));
        rvAllApps.setLayoutManager(new GridLayoutManager(this, 4));

        List<PersonalApp> chosen = getIntent().getParcelableArrayListExtra("appList");
        // A fresh ArrayList, so add and remove work even when the extra is missing.
        selAppList = chosen == null ? new ArrayList<PersonalApp>() : new ArrayList<>(chosen);
        allAppList = getIntent().getParcelableArrayListExtra("allAppList");
        iEditMyAppPresenter = new EditMyAppPresenter(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, start with chosen ids [3, 7], add 5 from the full list, then remove
                // position 0. Save then sends [7, 5].
                List<Integer> appIdList = new ArrayList<>();
                for (PersonalApp app : selAppList) {
                    appIdList.add(app.getId());
                }
                // The dialog is dismissed in onEditSuc or in onEditFail.
                showProgressDlg(R.string.app_saving);
                iEditMyAppPresenter.editMyApp(appIdList);
            }
        });
        showApps();
    }

    /**
     * Builds new adapters for both grids every time it is called. The click positions therefore
     * always match the current lists.
     */
    private void showApps() {
        final List<PersonAppVo> selVos = toVos(selAppList);
        PersonalAppListRvAdapter selAdapter = new PersonalAppListRvAdapter(this, selVos);
        selAdapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position lines up with selAppList because selVos was built from it in the
                // same order on this call.
                selAppList.remove(position);
                showApps();
            }
        });
        rvSelApps.setAdapter(selAdapter);

        final List<PersonAppVo> allVos = toVos(allAppList);
        PersonalAppListRvAdapter allAdapter = new PersonalAppListRvAdapter(this, allVos);
        allAdapter.setOnItemClickListener(new PersonalAppListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PersonalApp app = allVos.get(position).getPersonalApp();
                // Apps are matched by id, so tapping an app that is already chosen leaves the list
                // and the grids as they were.
                if (indexOfApp(app.getId()) < 0) {
                    selAppList.add(app);
                    showApps();
                }
            }
        });
        rvAllApps.setAdapter(allAdapter);
    }

    /**
     * Linear search by id that returns the position in selAppList, or -1 when the id is absent.
     */
    private int indexOfApp(int id) {
        for (int i = 0; i < selAppList.size(); i++) {
            if (selAppList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null list gives an empty list, never null.
     */
    private List<PersonAppVo> toVos(List<PersonalApp> apps) {
        List<PersonAppVo> vos = new ArrayList<>();
        if (apps != null) {
            for (PersonalApp app : apps) {
                PersonAppVo vo = new PersonAppVo();
                vo.setPersonalApp(app);
                vos.add(vo);
            }
        }
        return vos;
    }

    @Override
    public void onEditSuc(RespBase respBase, List<Integer> appList) {
        dismissProgressDlg();
        // Code 0 counts as success. Any other code shows the server's message and keeps the screen
        // open, so the user can try again.
        if (respBase.getCode() == 0) {
            // Posts the id list the presenter hands back, so other screens can reorder without
            // reloading.
            EventBus.getDefault().post(new EditMyAppEvent(appList));
            showToast(R.string.save_suc);
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onEditFail(String error) {
        dismissProgressDlg();
        showToast(error);
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }
}
