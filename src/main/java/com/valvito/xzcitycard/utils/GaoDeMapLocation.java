/*
 * Runs one high-accuracy AMap location with address lookup and reports it to the caller's
 * listener. Each startLocation call builds its own client, so calls share no state; the single
 * instance holds nothing. The callback destroys the client first, then gives the listener either
 * the failed location or a LocationInfo copied from the result.
 */
package com.valvito.xzcitycard.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valvito.xzcitycard.CustomApp;
import com.valvito.xzcitycard.utils.gaodeMap.GaoDeLocationListener;
import com.valvito.xzcitycard.utils.gaodeMap.LocationInfo;

/**
 * One-shot AMap location handed to a GaoDeLocationListener as a LocationInfo.
 */
public class GaoDeMapLocation {

    private static final GaoDeMapLocation sInstance = new GaoDeMapLocation();

    public static GaoDeMapLocation getInstance() {
        return sInstance;
    }

    public void startLocation(final GaoDeLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(CustomApp.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is destroyed before anything else, so the one-shot client is freed on
                // every outcome; a null result then reaches neither listener method.
                client.onDestroy();
                if (location == null) {
                    return;
                }
                // A non-zero error code means failure; the listener gets the raw AMapLocation with
                // its code.
                if (location.getErrorCode() != 0) {
                    listener.error(location);
                    return;
                }
                LocationInfo info = new LocationInfo();
                info.setName(location.getPoiName());
                info.setAddress(location.getAddress());
                info.setLatitude(location.getLatitude());
                info.setLongitude(location.getLongitude());
                listener.location(info);
            }
        });
        client.startLocation();
    }
}
