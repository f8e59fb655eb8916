// Stand-in for the ad SDK's listener types.
package com.javax.core.listener

abstract class LuckListener {
    open fun onSuccess() {}
    open fun onClose() {}
}

interface InitResult {
    fun error(code: String)
    fun success()
}
