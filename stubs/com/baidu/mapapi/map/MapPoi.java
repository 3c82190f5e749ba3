/*
 * Stand-in for the Baidu map SDK's MapPoi (not served): a named place on the map. The plain map
 * stand-in has no places, so none is ever handed out.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
