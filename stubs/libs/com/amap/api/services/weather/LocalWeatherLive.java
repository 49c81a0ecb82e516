// Stand-in for AMap's LocalWeatherLive: a city's current weather text.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private String city, weather;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
