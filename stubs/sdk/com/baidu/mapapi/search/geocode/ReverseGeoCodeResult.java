// Stand-in for Baidu map's coordinate-to-address result
// (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): the address, when one was found.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    public String getAddress() {
        return address;
    }
}
