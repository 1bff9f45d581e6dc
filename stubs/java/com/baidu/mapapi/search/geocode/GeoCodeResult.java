// Stand-in for the Baidu SDK's GeoCodeResult (the code reads nothing from it).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
