/*
 * Shows the emptied-dustbin notice. Its single button dismisses it, and the window uses
 * BaseDialog's default dim.
 */
package app.history.ui.widget

import android.app.Activity
import android.widget.TextView

import com.cs.mappilot.wxsjdh.R

import app.base.dialog.BaseDialog

/** Tells the user that the dustbin was emptied. */
class ClearDialog(activity: Activity) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dustbin_dialog_clear

    override fun initView() {
        findViewById<TextView>(R.id.dustbin_clear_ok).setOnClickListener { dismiss() }
    }
}
