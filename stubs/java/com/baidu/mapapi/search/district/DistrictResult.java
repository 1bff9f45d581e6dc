// Stand-in for the Baidu SDK's DistrictResult: a district's centre and outline rings.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Holds only the centre and outline rings, while the SDK's result also carries the city name and
 * code.
 */
public class DistrictResult extends SearchResult {
    private final LatLng centerPt;
    private final List<List<LatLng>> polylines;

    DistrictResult(ERRORNO error, LatLng centerPt, List<List<LatLng>> polylines) {
        this.error = error;
        this.centerPt = centerPt;
        this.polylines = polylines;
    }

    public LatLng getCenterPt() {
        return centerPt;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
