// Stand-in for AMap's LocalWeatherForecastResult: the answer to a forecast query (none is ever given here).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
