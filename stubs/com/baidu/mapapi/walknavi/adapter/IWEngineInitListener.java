// Stand-in for Baidu Walk navi SDK's IWEngineInitListener.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
