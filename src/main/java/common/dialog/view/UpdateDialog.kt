/*
 * Shows an update offer built from the constructor's version, notes and URL. The mustUpdate flag
 * drives three things together: back and outside touches, whether the cancel button shows, and
 * whether confirming closes the dialog. A forced offer therefore stays on screen after the browser
 * opens.
 */
package common.dialog.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.cs.mappilot.wxsjdh.R

/** Offers a new version: its number and notes; "立即更新" opens downloadUrl. A must-update offer cannot be dismissed. */
class UpdateDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : Dialog(context) {
    init {
        // Set in init, before the dialog is shown, so back and outside taps are blocked from the
        // start for a forced update.
        setCancelable(!mustUpdate)
        setCanceledOnTouchOutside(!mustUpdate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.settings_dialog_update)
        findViewById<TextView>(R.id.settings_update_version).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.settings_update_body).text = versionBody
        val cancel = findViewById<View>(R.id.settings_update_cancel)
        cancel.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        cancel.setOnClickListener { dismiss() }
        findViewById<View>(R.id.settings_update_confirm).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
            // Starting an activity from a context that is not an Activity needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (!mustUpdate) dismiss()
        }
    }
}
