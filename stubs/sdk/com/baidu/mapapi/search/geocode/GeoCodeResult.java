// Stand-in for Baidu map's address-to-coordinate result
// (com.baidu.mapapi.search.geocode.GeoCodeResult). The app asks for none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
