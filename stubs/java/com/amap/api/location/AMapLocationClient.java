package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (a device/service; not served here). startLocation reports, on the main
 * looper, the location in the system property amap.location ("lat,lng") with error code 0, or error code 12 (no
 * location available) when it is not set; it repeats every interval until stopLocation unless onceLocation is set.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location;
            String value = System.getProperty("amap.location");
            try {
                String[] latLng = value.split(",");
                location = new AMapLocation(0, Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
            } catch (RuntimeException e) {
                location = new AMapLocation(12, 0, 0);
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }
}
