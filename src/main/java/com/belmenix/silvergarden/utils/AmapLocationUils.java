package com.belmenix.silvergarden.utils;

import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位
 * Each initLocation call starts its own client, so every listener gets its one result;
 * stopLocation and destroyLocation act on the newest client.
 */
public class AmapLocationUils {

    private static AMapLocationClient mLocationClient;

    public static void initLocation(Activity activity, AMapLocationListener listener) {
        mLocationClient = new AMapLocationClient(activity);
        mLocationClient.setLocationListener(listener);
        mLocationClient.startLocation();
    }

    public static void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    public static void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
