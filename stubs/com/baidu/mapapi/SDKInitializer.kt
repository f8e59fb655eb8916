// Stand-in for Baidu's map SDK initialiser (not served by the registry): nothing to set up on this host.
package com.baidu.mapapi

import android.content.Context

enum class CoordType { BD09LL, GCJ02 }

object SDKInitializer {
    @JvmStatic fun setAgreePrivacy(context: Context, agree: Boolean) {}
    @JvmStatic fun initialize(context: Context) {}
    @JvmStatic fun setCoordType(type: CoordType) {}
}
