/*
 * Shows each dialog fragment on a FragmentActivity and idles the main looper, so fragment
 * transactions and clicks take effect before each assertion.
 */
package com.app.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.PromptDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class DialogFragmentsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val idle = { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun confirmDialogReportsEachButton() {
        val seen = mutableListOf<String>()
        // One new dialog per button: the first id reports onConfirm and the other two report
        // onCancel, and every press also removes the fragment.
        for (id in listOf(R.id.dhbnk_nfhhdpw_godktgw, R.id.gotku_wvkgqk, R.id.shmix_vgtzwqj_fzvymwb)) {
            val dialog = ConfirmDialogFragment()
            dialog.setActionListener(object : ConfirmDialogFragment.ActionListener {
                override fun onConfirm() { seen += "confirm" }
                override fun onCancel() { seen += "cancel" }
            })
            dialog.show(activity.supportFragmentManager, "confirm")
            idle()
            // requireView works here only because the idle let the show transaction create the
            // view.
            dialog.requireView().findViewById<View>(id).performClick()
            idle()
            assertFalse(dialog.isAdded)
        }
        assertEquals(listOf("confirm", "cancel", "cancel"), seen)
    }

    @Test
    fun promptShowsDefaultOrGivenMessage() {
        // A null messageId shows the default message, given here by its resource id as a raw int;
        // a given id is shown as it is.
        for ((given, shown) in listOf(null to 2131755400, android.R.string.ok to android.R.string.ok)) {
            val prompt = PromptDialog()
            prompt.messageId = given
            prompt.show(activity.supportFragmentManager, "prompt")
            idle()
            val text = prompt.requireView().findViewById<TextView>(R.id.snxks_ykrasxd_wwegkez).text
            assertEquals(activity.getString(shown), text.toString())
            // Closes each prompt before the next one is shown under the same tag.
            prompt.dismiss()
        }
    }
}
