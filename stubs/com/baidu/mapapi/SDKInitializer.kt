// Stand-in for Baidu's map SDK initialiser (not served by the registry): records the settings.
package com.baidu.mapapi

import android.content.Context

enum class CoordType { BD09LL, GCJ02 }

object SDKInitializer {
    var agreePrivacy = false
        private set
    var isInitialized = false
        private set
    var coordType = CoordType.BD09LL
        private set

    @JvmStatic fun setAgreePrivacy(context: Context, agree: Boolean) { agreePrivacy = agree }
    @JvmStatic fun initialize(context: Context) { isInitialized = agreePrivacy }
    @JvmStatic fun setCoordType(type: CoordType) { coordType = type }
}
