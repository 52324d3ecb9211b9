// Stand-in for Baidu map's search result base (com.baidu.mapapi.search.core.SearchResult): the
// error code a result carries.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
