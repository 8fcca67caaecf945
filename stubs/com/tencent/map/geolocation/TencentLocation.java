// Stand-in for Tencent Location SDK's TencentLocation: one position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** Radius in metres within which the position lies. */
    float getAccuracy();

    String getProvince();

    String getCity();

    String getAddress();
}
