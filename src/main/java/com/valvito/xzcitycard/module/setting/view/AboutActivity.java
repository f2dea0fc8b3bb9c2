/*
 * Shows the about screen: links to the privacy policy and user agreement pages, the build's
 * version label and a mark for a newer version. Tapping the version row asks the presenter for the
 * latest version info, which comes back through onGetAppVersionMsgSuc; if the server's version
 * code is higher, an update dialog is shown. Its update button leads to a storage permission check
 * and then starts VersionUpdateService to download the package. The download URL is kept in
 * newestPkgUrl between the server response and startDownload. Permission answers come through the
 * EasyPermissions callbacks or, after a visit to system settings, through onActivityResult, all
 * tied together by request code 20002.
 */
package com.valvito.xzcitycard.module.setting.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.common.Common;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.setting.model.AboutPresenter;
import com.valvito.xzcitycard.module.setting.model.IAboutPresenter;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateData;
import com.valvito.xzcitycard.net.http.bean.resp.AppVersionUpdateResp;
import com.valvito.xzcitycard.service.VersionUpdateService;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.widget.VerUpdateTipDlg;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AboutActivity extends BaseGestureActivity implements IAboutView, EasyPermissions.PermissionCallbacks {
    /**
     * Keeps this instance so the anonymous listeners and the update dialog can use it as the
     * Context.
     */
    private AboutActivity activity;
    private ImageView ivBack;
    private TextView tvPrivacyPolicy;
    private TextView tvProtocol;
    private RelativeLayout rlVersion;
    private TextView tvVersion;
    private IAboutPresenter iAboutPresenter;
    private ImageView ivNewVerFlag;
    /**
     * Null until a version response with a download address arrives; written by
     * onGetAppVersionMsgSuc and read by startDownload.
     */
    private String newestPkgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        activity = AboutActivity.this;
        initView();
        // initView must run first: initData writes to tvVersion and ivNewVerFlag, which are only
        // looked up in findView.
        initData();
    }

    private void initView() {
        // Sets up the status bar through the base class's immersionBar, with the toolbar as the
        // title bar and dark status icons.
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        findView();
        setListner();
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        tvProtocol = (TextView) findViewById(R.id.tv_user_protocol);
        rlVersion = (RelativeLayout) findViewById(R.id.rl_version_code);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        ivNewVerFlag = (ImageView) findViewById(R.id.iv_new_version_flag);
    }

    private void setListner() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                // Both policy rows open the same BrowserActivity and differ only in the "url"
                // extra.
                intent.putExtra("url", Const.WebPageUrl.PRIVACY_CLAUSE);
                startActivity(intent);
            }
        });

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.USER_PROTOCOL);
                startActivity(intent);
            }
        });

        rlVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // iAboutPresenter is created in initData after the listeners are set, but a click
                // can only arrive after onCreate returns, so it is set by then.
                iAboutPresenter.getAppVersionUpdateMsg();
            }
        });
    }

    private void initData() {
        // The label is a fixed string, not read from the package info.
        tvVersion.setText("V5.1.2");
        // The flag is read only once here, so the mark shows its value when the screen opens and
        // is not refreshed by the check this screen makes.
        if (Common.isHasNewVersion)
            ivNewVerFlag.setVisibility(View.VISIBLE);
        else
            ivNewVerFlag.setVisibility(View.INVISIBLE);

        iAboutPresenter = new AboutPresenter(this);
    }

    @Override
    public void onGetAppVersionMsgSuc(AppVersionUpdateResp appVersionUpdateResp) {
        // A non-zero code, missing data, a missing download address or an empty version number
        // each end the method quietly, with no toast.
        if (appVersionUpdateResp.getCode() != 0)
            return;
        AppVersionUpdateData appVersionUpdateData = appVersionUpdateResp.getData();
        if (appVersionUpdateData == null)
            return;
        // The address is stored before the version comparison, so a response that is not newer
        // still replaces the stored URL.
        newestPkgUrl = appVersionUpdateData.getDownloadAddress();
        if (newestPkgUrl == null)
            return;
        String verCode = appVersionUpdateData.getVersionNumber();
        if (verCode == null || verCode.length() == 0)
            return;
        int verCodeNumber = Integer.parseInt(verCode);
        // 43 is the version code of this build
        if (verCodeNumber > 43) {
            final VerUpdateTipDlg verUpdateTipDlg = VerUpdateTipDlg.getInstance();
            String updateTip = appVersionUpdateData.getVersionDesc();
            String verName = appVersionUpdateData.getVersionName();
            final String newVersionApkDownUrl = appVersionUpdateData.getDownloadAddress();
            String forceUpdate = appVersionUpdateData.getIsForce();
            boolean isUpdate = false;
            // Only the exact string "1" marks a forced update; null or any other value gives an
            // optional one.
            if (forceUpdate != null && forceUpdate.equals("1"))
                isUpdate = true;
            verUpdateTipDlg.show(activity, isUpdate, verName, verCodeNumber, updateTip);
            verUpdateTipDlg.setUpdateBtnClickListener(new VerUpdateTipDlg.UpdateBtnClickListener() {
                @Override
                public void onClick() {
                    if (newVersionApkDownUrl == null) {
                        showToast("下载失败，链接为空");
                        verUpdateTipDlg.dismiss();
                        return;
                    }
                    // The dialog is dismissed first; the permission check then decides whether the
                    // download starts now or after the user grants storage access.
                    verUpdateTipDlg.dismiss();
                    checkAppPermission();
                }
            });
        } else {
            showToast("已是最新版本");
        }
    }

    @Override
    public void onGetAppVersionMsgFail(String str) {

    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    private void checkAppPermission() {
        // Below API 23, permissions are granted at install time, so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(activity, PermissionUtil.PERMISSION_STORAGE))
                startDownload();
            else
                EasyPermissions.requestPermissions(activity, "该应用程序正常运行需要获取存储卡读写权限", 20002, PermissionUtil.PERMISSION_STORAGE);
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which sorts it into onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms == null)
            return;
        // The download starts only when the write permission is among those granted; requestCode
        // is not checked.
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a dialog that can send the user to the app's settings; coming back from
        // there arrives in onActivityResult with request code 20002.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("该应用程序正常运行需要获取存储卡读写权限")
                .setRequestCode(20002)
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20002) {
            // Settings return no grant result, so the permission is checked again here.
            if (PermissionUtil.hasStoragePermission(this)) {
                startDownload();
            } else {
                showToast("未授权文件读写权限，无法下载安装包");
            }
        }
    }

    private void startDownload() {
        Intent intent = new Intent(activity, VersionUpdateService.class);
        // Uses the URL stored from the last version response, together with a fixed notification
        // id and display name for the service.
        intent.putExtra("url", newestPkgUrl);
        intent.putExtra("notificationId", 1072);
        intent.putExtra("name", "徐州市民卡");
        startService(intent);
    }
}
