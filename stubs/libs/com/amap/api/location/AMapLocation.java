/* Stand-in for the AMap location SDK (whose served jar needs its servers) (stubs/): one location result, an address or an error. */
package com.amap.api.location;

public class AMapLocation {
    int errorCode;
    String errorInfo = "success";
    String province;
    String city;
    String district;
    String street;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
