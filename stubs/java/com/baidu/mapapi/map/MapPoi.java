// Stand-in for the Baidu SDK's MapPoi (the stand-in map has no POIs, so none is ever reported).
package com.baidu.mapapi.map;

public final class MapPoi {
}
