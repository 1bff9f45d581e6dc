// Stand-in for the Baidu SDK's SearchResult: the outcome code shared by search results.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
