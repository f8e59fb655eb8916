/*
 * Exercises the cookbook tab as MainActivity hosts it. open() builds a new activity, switches to
 * the tab and returns the fragment's view, while the helpers type into the latest dialog, click
 * with a 1 s looper advance, and lay out the list to reach its rows. The tests cover adding,
 * editing and deleting recipes through the UI against CookBookRepository and the placeholder,
 * refusing a blank name, and loading the native ad only on the first resume.
 */
package com.app.main.cookbook

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.mirorel.fgxxzz.MainActivity
import androidx.recyclerview.widget.RecyclerView
import app.feature.ui.dialog.Recipe
import app.feature.ui.dialog.CookBookRepository
import app.util.core.PrefsStore
import com.androidx.kernel.KernelTool
import com.cs.mappilot.wxsjdh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class CookBookFragmentTest {
    private lateinit var root: View

    @Before
    fun setUp() {
        // Empty stored text, so every test starts with no recipes.
        PrefsStore.putString("cook_book", "")
        root = open()
    }

    @After
    fun tearDown() = KernelTool.setShowForTest(false)

    /**
     * Kept so nativeAdLoadsOnFirstResumeOnly can pause and resume the activity that open() built
     * last.
     */
    private lateinit var host: ActivityController<MainActivity>

    private fun open(): View {
        // the cookbook tab as MainActivity hosts it
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        host.get().findViewById<View>(R.id.mmkyct_zkijbga_dbftbwm).performClick()
        idle()
        return host.get().homeFragment!!.requireView()
    }

    /**
     * idleFor also moves the looper clock forward 1 s, so delayed posts run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    private fun click(v: View) { v.performClick(); idle() }

    // ClickBinder drops a click within 500 ms (wall clock) of the last one
    private fun add() { Thread.sleep(510); click(root.findViewById(R.id.sfkmy_tdbgji_qrafpq)) }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun save(name: String, method: String) {
        dialog().findViewById<EditText>(R.id.cookbook_dialog_name).setText(name)
        dialog().findViewById<EditText>(R.id.cookbook_dialog_method).setText(method)
        click(dialog().findViewById(R.id.cookbook_dialog_save))
    }

    private fun row(position: Int, id: Int): View {
        val list = root.findViewById<RecyclerView>(R.id.snuzi_qbfrf_owvd)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Without a measure and layout pass, the RecyclerView has no bound view holders and
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    private fun names() = CookBookRepository.getCookBooks().map { it.name }

    private fun placeholderShown() =
        root.findViewById<View>(R.id.pybx_khlarf).visibility == View.VISIBLE &&
            root.findViewById<View>(R.id.snuzi_qbfrf_owvd).visibility == View.GONE

    @Test
    fun addEditDeleteEntries() {
        assertTrue(root.findViewById<TextView>(R.id.yrbq_wevyazl_lfslf).text.startsWith("时间："))
        assertTrue(placeholderShown())

        add()
        save("番茄炒蛋", "先炒蛋再炒番茄")
        add()
        save("红烧肉", "小火慢炖")
        assertEquals(listOf("番茄炒蛋", "红烧肉"), names())
        assertTrue(!placeholderShown())
        assertEquals(2, root.findViewById<RecyclerView>(R.id.snuzi_qbfrf_owvd).adapter!!.itemCount)

        // edit: the full-video-ad helper (ads off) opens the dialog filled with that entry
        click(row(1, R.id.elkxy_vfjj_pykw))
        assertEquals("红烧肉", dialog().findViewById<EditText>(R.id.cookbook_dialog_name).text.toString())
        save("东坡肉", "小火慢炖两小时")
        assertEquals(listOf("番茄炒蛋", "东坡肉"), names())
        assertEquals("小火慢炖两小时", CookBookRepository.getCookBooks()[1].method)
        // The edit must both update the stored recipe at position 1 and rebind its row.
        assertEquals("东坡肉", row(1, R.id.cookbook_item_name).let { (it as TextView).text.toString() })

        // delete both through DeleteConfirmDialog
        click(row(0, R.id.pbdxt_ojfv_xeptsi))
        click(dialog().findViewById(R.id.f_delete))
        assertEquals(listOf("东坡肉"), names())
        click(row(0, R.id.pbdxt_ojfv_xeptsi))
        click(dialog().findViewById(R.id.f_delete))
        assertEquals(emptyList<String>(), names())
        // Deleting the last entry brings the placeholder back and hides the list.
        assertTrue(placeholderShown())

        // enough rows that RecyclerView recycles them on the next add and delete
        (1..8).forEach { CookBookRepository.add(Recipe(name = "菜$it", method = "做法$it")) }
        add()
        save("鱼香肉丝", "大火快炒")
        // The 8 recipes written straight to the repository appear after the UI save, so the list
        // reloads from the repository: 8 + 1 = 9 rows.
        assertEquals(9, root.findViewById<RecyclerView>(R.id.snuzi_qbfrf_owvd).adapter!!.itemCount)
        click(row(0, R.id.pbdxt_ojfv_xeptsi))
        click(dialog().findViewById(R.id.f_delete))
        assertEquals("鱼香肉丝", names().last())
        // Row 0 was 菜1; after it is deleted, the first row shows 菜2, and the recipe added through
        // the UI stays last.
        assertEquals("菜2", row(0, R.id.cookbook_item_name).let { (it as TextView).text.toString() })
    }

    @Test
    fun emptyDishNameStoresNothing() {
        add()
        // A name of only spaces is treated as empty, so the dialog stays open and the repository
        // stays empty.
        save("  ", "随便做")
        assertEquals("请输入菜名", ShadowToast.getTextOfLatestToast())
        assertTrue(CookBookRepository.getCookBooks().isEmpty())
        assertTrue(dialog().isShowing)
        assertTrue(placeholderShown())
    }

    @Test
    fun nativeAdLoadsOnFirstResumeOnly() {
        assertEquals(0, root.findViewById<FrameLayout>(R.id.vqrmen_lbuf_upbzwq).childCount) // ads off
        KernelTool.setShowForTest(true)
        // After ads are switched on, a new activity is opened so the tab's first resume sees them.
        val ad = open().findViewById<FrameLayout>(R.id.vqrmen_lbuf_upbzwq)
        assertEquals(1, ad.childCount)
        ad.removeAllViews()
        // A second resume must not load the ad again, so the emptied container stays empty.
        host.pause().resume()
        idle()
        assertEquals(0, ad.childCount)
    }
}
