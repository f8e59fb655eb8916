// Stand-in for Baidu Search SDK's DrivingRouteResult (listener parameter type only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
