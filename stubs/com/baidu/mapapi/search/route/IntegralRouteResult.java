// Stand-in for Baidu Search SDK's IntegralRouteResult (listener parameter type only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IntegralRouteResult extends SearchResult {
}
