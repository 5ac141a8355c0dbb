/*
 * Stand-in for the AMap location SDK (stubs/): the served jar needs AMap's servers and a phone's radio,
 * which are not rebuilt. Each startLocation() reports once, on the main thread, the newest last known
 * location of any LocationManager provider, with its address from android.location.Geocoder.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final int ERROR_NO_LOCATION = 12;
    private static final int ERROR_NO_ADDRESS = 13;

    private static Context sGeocoderContext;
    private static Geocoder sGeocoder;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The one Geocoder used for the given application; tests set its results through
     * ShadowGeocoder.setFromLocation.
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (sGeocoderContext != app) {
            sGeocoderContext = app;
            sGeocoder = new Geocoder(app);
        }
        return sGeocoder;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * Each call posts a single lookup and drops any lookup still pending, unlike AMap's client,
     * which by default keeps reporting at an interval until stopLocation.
     */
    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        AMapLocation result = new AMapLocation();
        Location location = lastKnownLocation();
        if (location == null) {
            result.errorCode = ERROR_NO_LOCATION;
            result.errorInfo = "no location";
            return result;
        }
        List<Address> addresses;
        try {
            addresses = getGeocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            addresses = null;
        }
        if (addresses == null || addresses.isEmpty()) {
            result.errorCode = ERROR_NO_ADDRESS;
            result.errorInfo = "no address";
            return result;
        }
        Address address = addresses.get(0);
        // The address fields come from the platform Geocoder here, not from AMap's own reverse
        // geocoding.
        result.province = address.getAdminArea();
        result.city = TextUtils.isEmpty(address.getLocality()) ? address.getSubAdminArea() : address.getLocality();
        result.district = address.getSubLocality();
        result.street = address.getThoroughfare();
        return result;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
