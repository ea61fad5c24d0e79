// Stand-in for the AMap search SDK's WeatherSearch (the SDK and AMap's servers are not here): a
// live weather lookup answers "no result", later on the main looper, with the network-failure code.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {

    /** AMap's servers cannot be reached from here. */
    private static final int CODE_NETWORK_EXCEPTION = 1804;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        // The query is ignored here; the real search asks AMap's servers.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWeatherLiveSearched(null, CODE_NETWORK_EXCEPTION);
                }
            }
        });
    }
}
