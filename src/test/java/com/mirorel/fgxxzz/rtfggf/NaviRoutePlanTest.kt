/*
 * Drives NaviRoutePlanActivity under Robolectric. setUp builds it with a location, a city and an
 * address string as extras and runs it to resumed. Most tests then pick a destination through the
 * suggestion list and check the route cards, and then the fragment or activity that starting
 * navigation leads to. The activity and its controller are fields shared by the helper and every
 * test, so all of them work on the one instance setUp created. The internal View.text helper at
 * the end reads a TextView child as a String and can be called from anywhere in this module.
 */
package com.mirorel.fgxxzz.rtfggf

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.baidu.location.BDLocation
import com.beltelio.vbnnhv.MainApplication
import com.cs.mappilot.wxsjdh.R
import com.mirorel.fgxxzz.rtfggf.llldff.SuggestionAdapter
import app.search.util.history.store.SearchHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Route planning from the home tab's extras: search, drive cards, walk and bike, start navigation. */
@RunWith(AppTestRunner::class)
class NaviRoutePlanTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<NaviRoutePlanActivity>
    private lateinit var activity: NaviRoutePlanActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Runs on the application before the activity is built, so it happens ahead of the
        // activity's own creation in setup() below.
        app.initBaiduNavi()
        // as DiaryFragment starts it, located at Tiananmen Square
        val here = BDLocation().apply { latitude = 39.903182; longitude = 116.397755 }
        val intent = Intent(app, NaviRoutePlanActivity::class.java)
            .putExtra("currentLocation", here).putExtra("city", "北京市").putExtra("addrStr", "天安门广场")
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views can be looked up right after.
        controller = Robolectric.buildActivity(NaviRoutePlanActivity::class.java, intent).setup()
        activity = controller.get()
        idle()
    }

    /** Destination search in the city, then pick the first result: plans a drive route. */
    private fun pickDestination(keyword: String) {
        activity.click(R.id.rxuiv_yyyw)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.kwqyzy_fuknpip).visibility)
        activity.findViewById<EditText>(R.id.difdnm_kiauq_yfdl).setText(keyword)
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.oakykg_xayuafe_hcjzi)
        // The list is measured and laid out by hand so the RecyclerView binds its view holders;
        // without a layout pass findViewHolderForAdapterPosition(0) returns null and the !!
        // throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Position 0 is the first suggestion, and picking it is what produces the drive plan the
        // tests read next.
        list.findViewHolderForAdapterPosition(0)!!.itemView.clickLater()
    }

    @Test
    fun searchPickDriveCardsSelectAndStartGuidance() {
        pickDestination("颐和")
        // Picking the suggestion stores the full place name in search history, which is read back
        // here at index 0.
        assertEquals("颐和园", SearchHistory.getAll()[0].key)
        val cards = listOf(R.id.kugkgn_xuhex_sqiymj, R.id.nrjw_ehjxxiz_wflmj, R.id.xbifwdn_iixlik)
            .map { activity.findViewById<View>(it) }
        // Each card's text is its three label views joined by single spaces, in that order, which
        // matches the shape of the expected strings: a label, a time and a distance.
        val texts = cards.map { c ->
            listOf(R.id.kzxph_pzqma, R.id.eoeyku_zpx, R.id.qoqs_gljx_movm).joinToString(" ") { c.text(it) }
        }
        assertEquals(listOf("推荐 24分 14公里", "方案二 28分 17公里", "方案三 32分 19公里"), texts)
        // The first card starts selected, and clicking another moves the selection so that exactly
        // one card is selected.
        assertTrue(cards[0].isSelected)

        cards[1].clickLater()
        assertEquals(listOf(false, true, false), cards.map { it.isSelected })

        // With card two selected, starting guidance puts NavigationGuideFragment into
        // navi_guide_container, and its title and summary reuse that card's 28 minutes and 17 km.
        activity.click(R.id.zbkgwnh_dvrpcu_ldrv)
        val guide = activity.supportFragmentManager.findFragmentById(R.id.navi_guide_container)
        assertTrue(guide is NavigationGuideFragment)
        assertEquals("驾车导航 · 方案二", guide!!.requireView().text(R.id.tv_navi_guide_title))
        assertEquals("全程17公里，约28分", guide.requireView().text(R.id.tv_navi_guide_info)) // as its card

        // Back pops the guide, and NaviRoutePlanFragment is in the container again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.navi_guide_container) is NaviRoutePlanFragment)
        // the search text is not restored, so no suggestion list comes back over the map
        assertEquals(View.GONE, activity.findViewById<View>(R.id.hgpitqm_plqc).visibility)
    }

    @Test
    fun noSuggestionShowsEmptyCityLayout() {
        activity.click(R.id.rxuiv_yyyw)
        // The keyword is one that has no match in the city.
        activity.findViewById<EditText>(R.id.difdnm_kiauq_yfdl).setText("不存在的地方")
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.oakykg_xayuafe_hcjzi)
        assertEquals(0, (list.adapter as SuggestionAdapter).data.size)
        // The adapter holds no items, yet the empty-state text is read from inside the list after
        // a manual layout pass, so the empty view is drawn within the RecyclerView itself.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("当前城市没有找到相关地址", list.text(R.id.tv_navi_empty))
    }

    @Test
    fun walkModePlansOneCard() {
        pickDestination("颐和")
        // Walk mode re-plans to a single card, and the second card's view goes GONE.
        activity.click(R.id.vmudy_hymbso_xmfcpl)
        val card = activity.findViewById<View>(R.id.kugkgn_xuhex_sqiymj)
        assertEquals("推荐路线 3小时28分钟 15.0公里",
            listOf(R.id.kzxph_pzqma, R.id.eoeyku_zpx, R.id.qoqs_gljx_movm).joinToString(" ") { card.text(it) })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nrjw_ehjxxiz_wflmj).visibility)

        // leaving within the second before the walk screen opens: nothing opens, nothing throws
        activity.click(R.id.zbkgwnh_dvrpcu_ldrv)
        // The activity is torn down before the main looper advances, so whatever starting guidance
        // scheduled is left to run after destroy.
        controller.pause().stop().destroy()
        // Advancing 1000 ms covers that scheduled delay, and still no started activity is
        // recorded.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bikeModeStartsBikeNavigation() {
        pickDestination("颐和")
        // Bike mode re-plans and shows the first card's time; the e-bike option below re-plans
        // again with a shorter time.
        activity.click(R.id.ninbhwi_szkh_pvfwih)
        assertEquals("1小时2分钟", activity.findViewById<View>(R.id.kugkgn_xuhex_sqiymj).text(R.id.eoeyku_zpx))
        activity.click(R.id.mriwi_ljwrs_kyjhs) // e-bike re-plans faster
        assertEquals("41分钟", activity.findViewById<View>(R.id.kugkgn_xuhex_sqiymj).text(R.id.eoeyku_zpx))

        activity.click(R.id.zbkgwnh_dvrpcu_ldrv)
        // Advancing one second lets the delayed start run; the started intent is then read from
        // the shadow rather than switched to.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BikeNaviActivity::class.java.name, started.component!!.className)
        // The recorded intent is built into a real BikeNaviActivity, so its extras drive the ride
        // summary, and the 41 minutes match the e-bike card.
        val bike = Robolectric.buildActivity(BikeNaviActivity::class.java, started).setup().get()
        assertEquals("全程15.0公里，约41分钟", bike.text(R.id.tv_navi_ride_info))
        bike.onBackPressedDispatcher.onBackPressed()
        assertTrue(bike.isFinishing)
    }
}

/**
 * A missing id or a view that is not a TextView makes this throw instead of returning text.
 */
internal fun View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()
