package com.valvito.xzcitycard.utils.gaodeMap;

import com.amap.api.location.AMapLocation;

/**
 * Result of one AMap location: the place found, or the failed location with its error.
 */
public interface GaoDeLocationListener {
    void location(LocationInfo locationInfo);

    void error(AMapLocation location);
}
