// Stand-in for the ad kernel SDK's app data and ad position model.
package com.androidx.kernel.entr

class KernelSelfData {
    var appId: String? = null
    var apkChannel: String? = null
    var realmName: String? = null
    var isTest = false
    var gromoreId: String? = null

    companion object {
        @JvmStatic fun target() = KernelSelfData()
    }
}

class KernelLuckModel(val positionId: String)
