// Stand-in for Baidu Walk navi SDK's WalkRoutePlanError.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError { PARAM_ERROR, ENGINE_NOT_INIT }
