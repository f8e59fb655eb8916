/*
 * Tests MainActivity's four bottom tabs and its back handling. Each tabs entry holds a tab view,
 * its text, its icon and two drawable ids. assertSelected checks that only the chosen tab has the
 * selected text colour and an icon built from its selected id. The first test switches tabs,
 * checks that each fragment is made once, reused and shown alone, and that recreation leaves only
 * a new diary fragment in the container. The second test checks the timing of the double-back
 * exit.
 */
package com.mirorel.fgxxzz

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.app.main.cookbook.CookBookFragment
import com.app.main.notes.PhotoNoteFragment
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.rtfggf.DiaryFragment
import com.mirorel.fgxxzz.sdzdas.GarbageSortFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestRunner

@RunWith(AppTestRunner::class)
class MainActivityTest {

    private val selected = RuntimeEnvironment.getApplication().getColor(R.color.tab_text_selected)
    private val normal = RuntimeEnvironment.getApplication().getColor(R.color.tab_text_normal)

    // tab, its text, its icon, plain icon, selected icon
    private val tabs = listOf(
        listOf(R.id.kklpc_gufxol_bxkk, R.id.wtjhf_lywcuiv, R.id.paus_fnjz_zjbx, 2131558456, 2131558411),
        listOf(R.id.uxqkcsl_msmvhbf, R.id.filffmw_cxei, R.id.cgvllph_jgucpq, 2131558530, 2131558453),
        listOf(R.id.mmkyct_zkijbga_dbftbwm, R.id.iocbv_ukdmziw_vhlws, R.id.lmme_szthh, 2131558492, 2131558422),
        listOf(R.id.tbkw_dbzktbv, R.id.dfbzlb_qwiadw_yzsipfr, R.id.mdzensn_hmnulyk_ysexln, 2131558438, 2131558416),
    )

    /**
     * The tab view is skipped in the destructuring; index i decides which values are expected.
     */
    private fun assertSelected(main: MainActivity, index: Int) = tabs.forEachIndexed { i, (_, text, icon, plain, chosen) ->
        assertEquals(if (i == index) selected else normal, main.findViewById<TextView>(text).currentTextColor)
        assertEquals(if (i == index) chosen else plain,
            shadowOf(main.findViewById<ImageView>(icon).drawable).createdFromResId)
    }

    /**
     * The extra type=1 matches what the splash screen sends.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java,
        Intent().putExtra("type", 1)).setup()

    @Test
    fun tabsCreateTheirFragmentOnceAndShowOnlyTheChosenOne() {
        val controller = launch()
        val main = controller.get()
        assertTrue(main.diaryFragment!!.isVisible)
        assertSelected(main, 0)

        main.findViewById<android.view.View>(R.id.mmkyct_zkijbga_dbftbwm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cookBook = main.homeFragment
        assertTrue(cookBook is CookBookFragment && cookBook.isVisible)
        assertFalse(main.diaryFragment!!.isVisible)
        assertSelected(main, 2)

        // Two clicks before one idle: the photo-note tab's fragment is still made, while the last
        // tab ends up shown.
        main.findViewById<android.view.View>(R.id.uxqkcsl_msmvhbf).performClick()
        main.findViewById<android.view.View>(R.id.tbkw_dbzktbv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.listFragment is PhotoNoteFragment)
        assertTrue(main.settingsFragment is GarbageSortFragment && main.settingsFragment!!.isVisible)
        assertSelected(main, 3)

        // back to the cookbook: the same fragment shows again; tapping it again changes nothing
        main.findViewById<android.view.View>(R.id.mmkyct_zkijbga_dbftbwm).performClick()
        // A second click on the tab already shown makes no new fragment; assertSame shows it is
        // the same object.
        main.findViewById<android.view.View>(R.id.mmkyct_zkijbga_dbftbwm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(cookBook, main.homeFragment)
        assertTrue(cookBook!!.isVisible)
        assertSelected(main, 2)
        assertTrue(main.diaryFragment is DiaryFragment)

        // recreated (as on rotation): the restored tabs go, the new diary fragment alone remains
        val again = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(again.diaryFragment), again.supportFragmentManager.fragments.filter { it.id == R.id.main_container })
        assertSelected(again, 0)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = launch().get()
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The 2.1 s gap lets the first press time out, so the next press counts as a first press
        // again and the third, within 2 s, finishes the activity.
        Thread.sleep(2100) // MainActivity reads the wall clock
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
