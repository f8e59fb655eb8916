// Stand-in for Baidu's location SDK client (the SDK is not served by the registry): the privacy switch.
package com.baidu.location

class LocationClient {
    companion object {
        @JvmStatic
        fun setAgreePrivacy(agree: Boolean) {}
    }
}
