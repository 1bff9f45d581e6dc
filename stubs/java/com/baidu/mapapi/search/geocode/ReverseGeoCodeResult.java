// Stand-in for the Baidu SDK's ReverseGeoCodeResult (type only).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
