/*
 * Starts continuous AMap location updates for an activity and asks at runtime for the camera,
 * storage, phone-state and coarse-location permissions through RxPermissions. Both entry points
 * are static and share no state. checkPermissions reports success only through its callback.
 * startLocation does not check permissions itself, so the caller decides the order of the two
 * calls.
 */
package com.valvito.xzcitycard.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 本地定位服务
 */

public class LocalLocationEngine {

    /**
     * Builds a client, attaches the listener, and applies high-accuracy options with address
     * lookup and a 2000 ms interval before starting it. Because once-location is false, the
     * listener keeps receiving fixes until the returned client is stopped, so the caller must keep
     * that client.
     */
    public static AMapLocationClient startLocation(Activity activity, AMapLocationListener aMapLocationListener) {
        // The application context keeps the long-lived client from holding a reference to the
        // calling activity.
        AMapLocationClient mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(aMapLocationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位，不只获取一次定位结果
        mLocationOption.setOnceLocation(false);
        //设置是否主动刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        return mLocationClient;
    }

    /**
     * 检测用户权限
     */
    public static void checkPermissions(Activity activity, OnPermissedCallback permissedCallback) {
        // The request emits one combined result for all four permissions, true only when every one
        // is granted, so a single denial leads to the dialog.
        RxPermissions.getInstance(activity)
                .request(android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    // This flag belongs to this subscriber only, and each recursive
                    // checkPermissions call subscribes a new one that starts at true.
                    private boolean isFirstTip = true;

                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("权限提示");
                            builder.setMessage("权限不足,需要使用获取当前位置权限,是否重新授予权限");
                            // Cancel passes no listener, so it only closes the dialog and the
                            // callback is never invoked.
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The flag is flipped after the first confirm, so this
                                    // subscriber re-requests at most once and later confirms from
                                    // it do nothing.
                                    if (isFirstTip) {
                                        checkPermissions(activity, permissedCallback);
                                        boolean b = !isFirstTip;
                                        isFirstTip = b;
                                    }
                                }
                            });
                            builder.show();
                        } else {
                            // A null callback is allowed; the granted result is then simply
                            // dropped.
                            if (permissedCallback != null) {
                                permissedCallback.onPermissioned();
                            }
                        }
                    }
                });
    }

    public interface OnPermissedCallback {
        void onPermissioned();
    }
}
