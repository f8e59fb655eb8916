// Stand-in for Baidu Search SDK's TransitRouteResult (listener parameter type only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
