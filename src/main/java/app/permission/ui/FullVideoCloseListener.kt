/*
 * An ad listener that runs the given callback when the full-screen video closes and ignores
 * success.
 */
package app.permission.ui

import com.javax.core.listener.LuckListener

class FullVideoCloseListener constructor(val callback: (() -> Unit)?): LuckListener() {

    /**
     * 成功回调
     */
    override fun onSuccess() {

    }

    /**
     * 关闭回调
     */
    override fun onClose() {
        callback?.invoke()
    }
}
