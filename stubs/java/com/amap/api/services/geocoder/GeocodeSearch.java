// Stand-in for the AMap search SDK's GeocodeSearch (the SDK and AMap's servers are not here): a
// lookup answers "no result", later on the main looper, with the network-failure code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    /** AMap's servers cannot be reached from here. */
    private static final int CODE_NETWORK_EXCEPTION = 1804;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The query is ignored here; the real search sends it to AMap's servers.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(null, CODE_NETWORK_EXCEPTION);
                }
            }
        });
    }
}
