// Stand-in for the AMap location SDK's AMapLocationClient (the SDK, AMap's servers and the device's
// positioning are not here): the fix is read from the setting assets/location.properties
// (latitude, longitude, province, city, adCode, address) and delivered like a real fix, posted to
// the main looper after startLocation returns. The setting never moves, so one fix per start.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {

    /** The fix could not be made: the setting is missing or unreadable. */
    private static final int ERROR_NO_SETTING = 1;
    private static final String SETTING = "location.properties";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is stored but never read, so interval, once-only and mode settings change nothing
     * here, unlike the SDK.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    /** Stops and lets go of the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readFix() {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(SETTING)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return new AMapLocation(Double.parseDouble(p.getProperty("latitude")),
                    Double.parseDouble(p.getProperty("longitude")),
                    p.getProperty("province"), p.getProperty("city"),
                    p.getProperty("adCode"), p.getProperty("address"));
        } catch (Exception e) {
            return new AMapLocation(ERROR_NO_SETTING, "no location setting: " + e);
        }
    }
}
