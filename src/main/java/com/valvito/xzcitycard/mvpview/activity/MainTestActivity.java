/*
 * Test screen that checks, installs, uninstalls and launches one fixed package through the plugin
 * framework's PluginManager. The installed status is shown in a TextView once the plugin service
 * is connected, either at once in onCreate or later via onServiceConnected, and both paths go
 * through startLoad. The install button copies every .apk in the asset root into the cache
 * directory and hands each one to PluginManager.installPackage. The result code then becomes a
 * toast on the handler's thread. A nested receiver, registered in onCreate and unregistered in
 * onDestroy, logs plugin package add and remove broadcasts.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.utils.FileUtil;
import com.morgoo.droidplugin.pm.PluginManager;

import java.io.IOException;
import java.io.InputStream;

public class MainTestActivity extends FragmentActivity implements View.OnClickListener, ServiceConnection {

    private TextView textView;
    private String tag = "MainActivity";
    /**
     * Result codes compared against the value returned by installPackage in install; any code not
     * matched by that switch shows no toast.
     */
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_NOT_SUPPORT_ABI = -3;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and the result runnable posted by install runs on the UI thread.
     */
    private Handler handler = new Handler();
    private MyBroadcastReceiver mMyBroadcastReceiver = new MyBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintest);
        mMyBroadcastReceiver.registerReceiver(this);
        textView = (TextView) findViewById(R.id.status);
        findViewById(R.id.is_installed).setOnClickListener(this);
        findViewById(R.id.install).setOnClickListener(this);
        findViewById(R.id.un_install).setOnClickListener(this);
        findViewById(R.id.start).setOnClickListener(this);
        textView.setText("未检测");
        // The plugin service may not be bound yet when the activity starts. If it is, status is
        // loaded now; otherwise this activity registers as a ServiceConnection and
        // onServiceConnected does the load, so the first status check waits for the connection.
        if (PluginManager.getInstance().isConnected()) {
            Log.i("test", "连接好了");
            startLoad();
        } else {
            Log.i("test", "没有连接好");
            PluginManager.getInstance().addServiceConnection(this);
        }
    }

    @SuppressLint("NewApi")
    private void startLoad() {
        // Posted to the view so the text is set on the UI thread, which matters when this is
        // reached from the onServiceConnected callback.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(isInstalled() ? "已经安装" : "未安装");
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("test", "连接好了---onServiceConnected");
        startLoad();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate: the service connection added in the
        // not-connected branch and the receiver registered against this activity's context.
        PluginManager.getInstance().removeServiceConnection(this);
        mMyBroadcastReceiver.unregisterReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and grantResults is read at the same index as
        // permissions. A denied READ_EXTERNAL_STORAGE shows a toast; other permissions and granted
        // results are ignored.
        if (requestCode == 1 && permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                String permisson = permissions[i];
                int grantResult = grantResults[i];
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permisson)) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "没有授权，无法使用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    /**
     * 判断啪啪手环是否已经安装了
     */
    private boolean isInstalled() {
        // A non-null PackageInfo from the plugin manager means installed. A RemoteException is
        // logged and leaves flag false, so a failed query reads as not installed.
        boolean flag = false;
        try {
            if (PluginManager.getInstance().getPackageInfo("com.melsadex.xuzhou", 0) != null) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (RemoteException e) {
            Log.e("tag", "判断啪啪手环是否已经安装出错");
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start: {
                // The launch intent comes from the platform PackageManager, not from
                // PluginManager. If it is null a toast is shown and the inner break leaves the
                // switch.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.melsadex.xuzhou");
                if (launchIntent == null) {
                    Toast.makeText(this, "没有安装啪啪手环app", Toast.LENGTH_SHORT).show();
                    break;
                }
                // NEW_TASK starts the target in its own task, and the bundle passes two string
                // extras, username and nikeName, to it.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle b = new Bundle();
                b.putString("username", "13800000000");
                b.putString("nikeName", "testuser");
                launchIntent.putExtras(b);
                startActivity(launchIntent);
            }
            break;
            case R.id.is_installed:
                Toast.makeText(this, (isInstalled() ? "已经安装" : "未安装"), Toast.LENGTH_SHORT).show();
                break;
            case R.id.install:
                listFile();
                break;
            case R.id.un_install:
                // Uninstall is only attempted when isInstalled reports the package; any exception
                // from deletePackage becomes a toast instead of propagating.
                if (isInstalled()) {
                    try {
                        PluginManager.getInstance().deletePackage("com.melsadex.xuzhou", 0);
                    } catch (Exception e) {
                        Toast.makeText(this, "卸载出现问题", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "没有安装啪啪手环app", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void listFile() {
        try {
            // Lists the asset root, and every entry ending in .apk is copied and installed in
            // turn, so several APKs trigger several installs and toasts. An IOException from
            // listing is only printed.
            String apks[] = getAssets().list("");
            for (String name : apks) {
                if (name.endsWith(".apk")) {
                    copyAndInstall(name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copyAndInstall(String name) {
        try {
            InputStream assestInput = getAssets().open(name);
            // The destination is the cache directory plus the asset name, so asset a.apk becomes
            // <cacheDir>/a.apk. The boolean from copyFile decides between installing and a failure
            // toast.
            String dest = getCacheDir().getAbsolutePath() + "/" + name;
            if (FileUtil.copyFile(assestInput, dest)) {
                install(dest);
            } else {
                Toast.makeText(this, "解压Apk失败" + dest, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception, including a RemoteException thrown by install, is printed and
            // reported as a generic install failure.
            e.printStackTrace();
            Toast.makeText(this, "安装失败", Toast.LENGTH_LONG).show();
        }
    }

    private void install(String path) throws RemoteException {
        // installPackage runs synchronously on the calling thread, which here is the click
        // handler. Only the toast for its result code is posted to handler.
        final int re = PluginManager.getInstance().installPackage(path, 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (re) {
                    case INSTALL_SUCCEEDED:
                        Toast.makeText(MainTestActivity.this, "安装完成", Toast.LENGTH_SHORT).show();
                        break;
                    case INSTALL_FAILED_NOT_SUPPORT_ABI:
                        Toast.makeText(MainTestActivity.this, "宿主不支持插件的abi环境，可能宿主运行时为64位，但插件只支持32位", Toast.LENGTH_SHORT).show();
                        break;
                    case -100001:
                        Toast.makeText(MainTestActivity.this, "安装失败，文件请求的权限太多", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        void registerReceiver(Context con) {
            IntentFilter f = new IntentFilter();
            f.addAction("com.morgoo.droidplugin.PACKAGE_ADDED");
            f.addAction("com.morgoo.droidplugin.PACKAGE_REMOVED");
            f.addDataScheme("package");
            // The package data scheme is part of the filter, so only broadcasts whose data uses
            // that scheme match these two actions.
            con.registerReceiver(this, f);
        }

        void unregisterReceiver(Context con) {
            con.unregisterReceiver(this);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.morgoo.droidplugin.PACKAGE_ADDED".equals(intent.getAction())) {
                try {
                    getPackageManager();
                    // The package name is taken from the authority of the intent data and looked
                    // up in the plugin manager to log its publicSourceDir. Any exception in this
                    // branch is printed and swallowed.
                    String pkg = intent.getData().getAuthority();

                    PackageInfo pi = PluginManager.getInstance().getPackageInfo(pkg, 0);
                    Log.i("test", "新增了一个:" + pi.applicationInfo.publicSourceDir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("com.morgoo.droidplugin.PACKAGE_REMOVED".equals(intent.getAction())) {
                String pkg = intent.getData().getAuthority();
                Log.i("test", "删除了一个:" + pkg);
            }
        }
    }
}
