// Stand-in for Baidu Bike navi SDK's IBEngineInitListener.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
