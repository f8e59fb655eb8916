// Stand-in for Baidu's map SDK initialiser: the SDK is served (com.baidu.lbsyun) but needs its Android native
// libraries, which do not load on the JVM, and Baidu's servers (key check, tiles, search), which cannot be reached
// here. Nothing to set up on this host.
package com.baidu.mapapi

import android.content.Context

enum class CoordType { BD09LL, GCJ02 }

object SDKInitializer {
    @JvmStatic fun setAgreePrivacy(context: Context, agree: Boolean) {}
    @JvmStatic fun initialize(context: Context) {}
    @JvmStatic fun setCoordType(type: CoordType) {}
}
