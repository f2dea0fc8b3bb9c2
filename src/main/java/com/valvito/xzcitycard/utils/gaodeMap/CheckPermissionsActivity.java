package com.valvito.xzcitycard.utils.gaodeMap;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valvito.xzcitycard.mvpview.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that locate the user: on the first resume it asks once for the location
 * permissions that are not granted yet.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {

    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private boolean needCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        List<String> denied = new ArrayList<>();
        for (String permission : NEED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (needCheck && !denied.isEmpty()) {
            needCheck = false;
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), 0);
        }
    }
}
