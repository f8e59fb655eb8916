// Stand-in for Baidu Map SDK's MapLanguage.
package com.baidu.mapapi.map;

public enum MapLanguage { CHINESE, ENGLISH }
