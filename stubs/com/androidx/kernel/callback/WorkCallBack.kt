// Stand-in for the ad kernel SDK's work callback.
package com.androidx.kernel.callback

abstract class WorkCallBack {
    open fun onComplete() {}
}
