// Stand-in for Tencent Location SDK's TencentLocationManager: plain stand-in for the device's positioning.
// The position comes from system properties michat.lat / michat.lng (and michat.province, michat.city, michat.address).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each registered listener a fix on the main looper at once, then again every request
 * interval until removeUpdates. The fix is read from system properties, with fixed defaults when
 * they are unset. Its accuracy is always 30, unlike the SDK's fixes, which come from the device's
 * positioning.
 */
public class TencentLocationManager {
    private static TencentLocationManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    /** Registers the listener, which gets a fix on the main looper now and then once every request interval. 0: registered. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) == this) {
                    listener.onLocationChanged(current(), TencentLocation.ERROR_OK, "OK");
                    if (updates.get(listener) == this) {
                        handler.postDelayed(this, request.interval);
                    }
                }
            }
        };
        updates.put(listener, fix);
        handler.post(fix);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable fix = updates.remove(listener);
        if (fix != null) {
            handler.removeCallbacks(fix);
        }
    }

    private static TencentLocation current() {
        final double lat = Double.parseDouble(System.getProperty("michat.lat", "22.5431"));
        final double lng = Double.parseDouble(System.getProperty("michat.lng", "114.0579"));
        final String province = System.getProperty("michat.province", "广东省");
        final String city = System.getProperty("michat.city", "深圳市");
        final String address = System.getProperty("michat.address", province + city + "福田区");
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lng;
            }

            @Override
            public float getAccuracy() {
                return 30f;
            }

            @Override
            public String getProvince() {
                return province;
            }

            @Override
            public String getCity() {
                return city;
            }

            @Override
            public String getAddress() {
                return address;
            }
        };
    }
}
