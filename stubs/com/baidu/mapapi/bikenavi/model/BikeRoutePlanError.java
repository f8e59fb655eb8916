// Stand-in for Baidu Bike navi SDK's BikeRoutePlanError.
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError { PARAM_ERROR, ENGINE_NOT_INIT }
