/*
 * Robolectric tests of the dustbin tab hosted by MainActivity. Each test resets the stored count
 * and text, opens a fresh MainActivity, switches to the tab, and throws text in through a dialog.
 * Results are read from PrefsStore and HistoryStore, from how many of the nine ball views show,
 * and from the ids in the list's GarbageAdapter. Opening the screen again checks that it is
 * rebuilt from what was stored. Clicks that must get past ClickBinder's debounce go through tap,
 * which sleeps first.
 */
package com.mirorel.fgxxzz.sdzdas

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.mirorel.fgxxzz.MainActivity
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryStore
import app.history.ui.widget.ClearDialog
import app.permission.ui.locationPermissions
import app.util.core.PrefsStore
import com.cs.mappilot.wxsjdh.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class GarbageSortFragmentTest {
    /**
     * The nine ball views; tests count how many of these are VISIBLE.
     */
    private val balls = intArrayOf(R.id.nhotrjj_cqyq_gtsop, R.id.ncefby_dvxo_dqvitwy, R.id.hadgr_mlibivz_owlvu,
        R.id.whminox_hoel_cfar, R.id.pioxot_kmolyat, R.id.mocxdj_tiqzvxf, R.id.eypg_kfgy, R.id.imnpl_zykrtm,
        R.id.bmanfd_wuhjy_trmjqdn)
    private lateinit var root: View

    @Before
    fun setUp() {
        // the home tab, shown first, finds the location permission granted and asks nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*locationPermissions)
        // The stored count and text are reset, so each test starts from an empty bin.
        PrefsStore.put("dustbinCount", 0)
        PrefsStore.putString("dustbin", "")
    }

    private fun open(): View {
        // the dustbin tab as MainActivity hosts it
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tbkw_dbzktbv).performClick()
        idle()
        // root is rebound on every open, so the helpers always read the newest screen.
        root = activity.settingsFragment!!.requireView()
        return root
    }

    /**
     * Advances the main looper one second, so posted and delayed UI work runs before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    private fun click(id: Int, v: View = root) { v.findViewById<View>(id).performClick(); idle() }

    // ClickBinder drops a click within 500 ms (wall clock) of the last one
    private fun tap(id: Int) { Thread.sleep(510); click(id) }

    /**
     * Opens the throw dialog with a debounced tap, types the text and confirms. The OK view is
     * looked up in the dialog's decor view because it is not in the fragment's view tree.
     */
    private fun throwText(text: String) {
        tap(R.id.sfkmy_tdbgji_qrafpq)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dustbin_throw_input).setText(text)
        click(R.id.dustbin_throw_ok, dialog.window!!.decorView)
    }

    private fun shown(id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

    private fun visibleBalls() = balls.count { shown(it) }

    /**
     * The ids of the items the list's adapter holds, in adapter order.
     */
    private fun listed() = (root.findViewById<RecyclerView>(R.id.mepmkpg_xbbt).adapter as GarbageAdapter).data.map { it.id }

    @Test
    fun throwingShowsBallsAndHistoryAgainOnReopening() {
        open()
        throwText("考试没考好")
        throwText("和朋友吵架")
        throwText("考试没考好")
        assertEquals(3, PrefsStore.get("dustbinCount", 0))
        repeat(2) {
            assertEquals(3, visibleBalls())
            assertTrue(shown(R.id.fspto_gjatnxk) && !shown(R.id.ghop_mdvb_needzp) && shown(R.id.mepmkpg_xbbt))
            // Three throws raise the count to 3, but the repeated text is listed once, so the list
            // shows the two distinct texts in first-thrown order.
            assertEquals(listOf("考试没考好", "和朋友吵架"), listed())
            open() // the stored state on a new screen
        }
    }

    @Test
    fun emptyingClearsEverything() {
        open()
        tap(R.id.ompotph_vqnutkq)
        // Emptying a bin that is already empty opens no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        throwText("失眠")
        tap(R.id.ompotph_vqnutkq)
        // Confirming in the dialog resets the count, the history, the balls and the list, and the
        // empty state shows.
        click(R.id.f_delete, ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals(0, PrefsStore.get("dustbinCount", 0))
        assertTrue(HistoryStore.getItems().isEmpty())
        assertEquals(0, visibleBalls())
        assertTrue(!shown(R.id.fspto_gjatnxk) && shown(R.id.ghop_mdvb_needzp) && !shown(R.id.mepmkpg_xbbt))
        // After clearing, the latest dialog is a ClearDialog and it is still showing.
        assertTrue(ShadowDialog.getLatestDialog() is ClearDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun countStopsAtThousand() {
        PrefsStore.put("dustbinCount", 1000)
        open()
        throwText("又一个")
        assertEquals("最多支持丢入1000个纸团", ShadowToast.getTextOfLatestToast())
        assertEquals(1000, PrefsStore.get("dustbinCount", 0))
        // At the cap of 1000 the throw is refused with a toast and the count is unchanged, while
        // all nine ball views show.
        assertEquals(9, visibleBalls())
    }

    @Test
    fun emptyTextStoresNothing() {
        open()
        // Input of only whitespace counts as empty: a toast appears, nothing is stored, and the
        // empty view stays.
        throwText(" ")
        assertEquals("请输入要丢入的内容", ShadowToast.getTextOfLatestToast())
        assertTrue(HistoryStore.getItems().isEmpty())
        assertEquals(0, PrefsStore.get("dustbinCount", 0))
        assertTrue(shown(R.id.ghop_mdvb_needzp))
    }
}
