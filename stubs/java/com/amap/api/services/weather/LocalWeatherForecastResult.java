// Stand-in for the AMap search SDK's LocalWeatherForecastResult (the SDK and AMap's servers are not
// here): never found here, only named by WeatherSearch.OnWeatherSearchListener.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
