// Stand-in for Baidu's location SDK client: the SDK is served (com.baidu.lbsyun) but needs its Android native
// libraries, which do not load on the JVM, and Baidu's servers, which cannot be reached here. The privacy switch.
package com.baidu.location

class LocationClient {
    companion object {
        @JvmStatic
        fun setAgreePrivacy(agree: Boolean) {}
    }
}
