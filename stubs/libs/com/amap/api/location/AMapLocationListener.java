/* Stand-in for the AMap location SDK (whose served jar needs its servers) (stubs/): the callback that receives a location result. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
