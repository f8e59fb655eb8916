/*
 * Thin wrapper over ImmersionBar: one call pads the title bar, and the other sets the status-bar
 * font colour and applies it. Every other method is an alias of one of these two.
 */
package common.util.core

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status bar: pads a title bar below it and sets dark or light status-bar text.
 */
object StatusBarHelper {
    fun fitTitleBar(activity: Activity, titleBar: View) = ImmersionBar.setTitleBar(activity, titleBar)

    /**
     * The builder's settings take effect only through init().
     */
    fun setStatusBarDarkFont(activity: Activity, darkFont: Boolean) =
        ImmersionBar.with(activity).statusBarDarkFont(darkFont).init()

    fun fitStatusBar(activity: Activity, titleBar: View) = fitTitleBar(activity, titleBar)
    fun setupStatusBar(activity: Activity, titleBar: View) = fitTitleBar(activity, titleBar)
    fun applyInsets(activity: Activity, titleBar: View) = fitTitleBar(activity, titleBar)
    fun setLightMode(activity: Activity, darkFont: Boolean) = setStatusBarDarkFont(activity, darkFont)
    fun applyStatusBar(activity: Activity, darkFont: Boolean) = setStatusBarDarkFont(activity, darkFont)
    fun setLightStatusBar(activity: Activity, darkFont: Boolean) = setStatusBarDarkFont(activity, darkFont)
}
