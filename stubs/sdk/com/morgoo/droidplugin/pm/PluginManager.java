/*
 * Stand-in for DroidPlugin's PluginManager (the plug-in host is not served by a registry): it keeps the
 * plug-in APKs installed through it (package read from the APK file), answers for them, and is connected
 * at once; installing and removing one is told through its broadcasts PACKAGE_ADDED / PACKAGE_REMOVED
 * (data package://name). Running a plug-in's activities (the host's job) is not rebuilt.
 */
package com.morgoo.droidplugin.pm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {

    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_INVALID_APK = -2;

    private static final PluginManager sInstance = new PluginManager();

    private final Map<String, PackageInfo> mInstalled = new ConcurrentHashMap<>();

    public static PluginManager getInstance() {
        return sInstance;
    }

    public boolean isConnected() {
        return true;
    }

    /**
     * Tells the connection at once that the plug-in service is there.
     */
    public void addServiceConnection(ServiceConnection connection) {
        connection.onServiceConnected(new ComponentName("com.morgoo.droidplugin", "PluginManagerService"), null);
    }

    public void removeServiceConnection(ServiceConnection connection) {
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException {
        return mInstalled.get(packageName);
    }

    public int installPackage(String filepath, int flags) throws RemoteException {
        PackageInfo info = application().getPackageManager().getPackageArchiveInfo(filepath, 0);
        if (info == null) {
            return INSTALL_FAILED_INVALID_APK;
        }
        mInstalled.put(info.packageName, info);
        broadcast("com.morgoo.droidplugin.PACKAGE_ADDED", info.packageName);
        return INSTALL_SUCCEEDED;
    }

    public int deletePackage(String packageName, int flags) throws RemoteException {
        if (mInstalled.remove(packageName) == null) {
            return -1;
        }
        broadcast("com.morgoo.droidplugin.PACKAGE_REMOVED", packageName);
        return 1;
    }

    private static void broadcast(String action, String packageName) {
        application().sendBroadcast(new Intent(action, Uri.parse("package://" + packageName)));
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
