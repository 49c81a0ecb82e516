// Stand-in for AMap's weather search (its server is not available): answers with the weather a run gives for the city, with a network error code otherwise.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    public static final int CODE_SUCCESS = 1000;
    /** The search service's code for a request that found no network. */
    public static final int CODE_NETWORK_ERROR = 1804;
    private static final Map<String, LocalWeatherLive> LIVE = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    /** What the weather service would say now for a city; null forgets it. */
    public static synchronized void setLive(String city, LocalWeatherLive live) {
        if (live == null) LIVE.remove(city);
        else LIVE.put(city, live);
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public WeatherSearchQuery getQuery() {
        return query;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        final LocalWeatherLive live;
        synchronized (WeatherSearch.class) {
            live = q == null ? null : LIVE.get(q.getCity());
        }
        handler.post(() -> {
            if (listener == null) return;
            if (live != null) {
                listener.onWeatherLiveSearched(new LocalWeatherLiveResult(live), CODE_SUCCESS);
            } else {
                listener.onWeatherLiveSearched(null, CODE_NETWORK_ERROR);
            }
        });
    }
}
