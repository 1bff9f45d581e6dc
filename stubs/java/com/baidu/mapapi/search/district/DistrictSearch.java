// Stand-in for the Baidu SDK's online district search: knows the centre and rough size of the places the app asks
// for, answers (later, on the main thread) with a plain polygon outline around the requested one, or "not found".
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictSearch {
    /** name -> {latitude, longitude, radius in degrees of latitude} (BD-09, approximate) */
    private static final Map<String, double[]> PLACES = new HashMap<>();

    static {
        PLACES.put("新昌县", new double[]{29.505, 120.911, 0.15});
        PLACES.put("绍兴市", new double[]{30.036, 120.588, 0.45});
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;
    private boolean destroyed;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        final DistrictResult result = search(option.districtName != null ? option.districtName : option.cityName);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private static DistrictResult search(String name) {
        double[] place = PLACES.get(name);
        if (place == null) {
            return new DistrictResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        }
        List<LatLng> ring = new ArrayList<>();
        double lngRadius = place[2] / Math.cos(Math.toRadians(place[0]));
        for (int i = 0; i <= 36; i++) {
            double a = Math.toRadians(i * 10);
            ring.add(new LatLng(place[0] + place[2] * Math.sin(a), place[1] + lngRadius * Math.cos(a)));
        }
        return new DistrictResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(place[0], place[1]),
                Collections.singletonList(ring));
    }
}
