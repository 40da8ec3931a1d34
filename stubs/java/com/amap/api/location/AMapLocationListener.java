package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (a device/service; not served here): the listener BookingMain implements.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
