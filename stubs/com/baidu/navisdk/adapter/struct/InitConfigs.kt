// Stand-in for Baidu's navigation SDK init configurations: the SDK needs its Android native libraries, which do not
// load on the JVM, and Baidu's servers, which cannot be reached here.
package com.baidu.navisdk.adapter.struct

import android.content.Context
import com.baidu.navisdk.adapter.IBaiduNaviManager

class BNaviInitConfig private constructor(val listener: IBaiduNaviManager.INaviInitListener?) {
    class Builder {
        private var listener: IBaiduNaviManager.INaviInitListener? = null
        fun naviInitListener(listener: IBaiduNaviManager.INaviInitListener) = apply { this.listener = listener }
        fun build() = BNaviInitConfig(listener)
    }
}

class BNTTsInitConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null
        fun context(context: Context) = this
        fun appId(appId: String) = apply { this.appId = appId }
        fun appKey(appKey: String) = this
        fun secretKey(secretKey: String) = this
        fun authSn(authSn: String) = this
        fun build() = BNTTsInitConfig(appId)
    }
}
