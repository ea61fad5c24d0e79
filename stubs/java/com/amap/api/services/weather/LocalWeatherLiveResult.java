// Stand-in for the AMap search SDK's LocalWeatherLiveResult (the SDK and AMap's servers are not here).
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private LocalWeatherLive liveResult;

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
