// Stand-in for Baidu Navi SDK's IBaiduNaviManager (navi engine init) and its init listener.
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public interface IBaiduNaviManager {
    boolean isInited();

    void init(Context context, BNaviInitConfig config);

    void enableOutLog(boolean enable);

    interface INaviInitListener {
        void onAuthResult(int code, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errorCode);
    }
}
