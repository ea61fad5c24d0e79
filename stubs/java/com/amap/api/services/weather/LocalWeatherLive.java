// Stand-in for the AMap search SDK's LocalWeatherLive (the SDK and AMap's servers are not here):
// never found here, so its fields stay empty.
package com.amap.api.services.weather;

public class LocalWeatherLive {

    private String city;
    private String weather;
    private String temperature;
    private String windDirection;
    private String windPower;
    private String humidity;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }
}
