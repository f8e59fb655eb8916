/*
 * Hosts four tab fragments in one container and switches tabs by hiding every created fragment and
 * then showing or adding the chosen one, all in one transaction. initView creates the diary
 * fragment, shows it through showInitialFragment, and then wires a click listener for each tab
 * layout. Tab state is held in each layout's isSelected flag, text colour and icon.
 * resetTabSelection clears all four, and then the clicked tab's listener marks itself. Fragments
 * other than the diary fragment are created on their first click and kept in fields, so later
 * clicks only show them.
 */
package com.mirorel.fgxxzz

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.cs.mappilot.wxsjdh.R
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.app.main.notes.PhotoNoteFragment
import com.app.main.cookbook.CookBookFragment
import com.mirorel.fgxxzz.rtfggf.DiaryFragment
import com.mirorel.fgxxzz.sdzdas.GarbageSortFragment
import com.mirorel.fgxxzz.uuuerf.BaseActivity

class MainActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_main

    /**
     * Time in milliseconds of the last back press that showed the toast. Its start value of 0
     * makes the first press always show the toast, because the current time is far more than 2000
     * ms past 0.
     */
    var lastBackPressTime = 0L
    /**
     * Maps each view id to its found view for findViewCached. Entries are added on the first
     * successful lookup and are never cleared in this class.
     */
    var viewCache = mutableMapOf<Int, View>()

    // 各 Tab 对应的 Fragment 实例
    var homeFragment: CookBookFragment? = null
    var listFragment: PhotoNoteFragment? = null
    var settingsFragment: GarbageSortFragment? = null

    override fun onBackPressed() {
        // 当双击返回键时退出应用
        val currentTime = System.currentTimeMillis()
        // Example: presses at 10000 and 11500 are 1500 ms apart, so the second one finishes the
        // activity. A second press at 12500 is 2500 ms after the first, so it shows the toast
        // again and restarts the window. super.onBackPressed is never called, so default back
        // handling does not run.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish() // 关闭当前Activity
        }
    }
    /**
     * Must be non-null before showInitialFragment runs, because that method adds it with !!.
     */
    var diaryFragment: DiaryFragment? = null

    // 重置所有 Tab 的状态
    fun resetTabSelection() {
        // Clearing isSelected on all four layouts lets a later click on any of them pass the
        // early-return check in its listener. The text colours and icons set here are the
        // unselected look.
        findViewCached<LinearLayout>(R.id.kklpc_gufxol_bxkk).isSelected = false
        findViewCached<LinearLayout>(R.id.uxqkcsl_msmvhbf).isSelected = false
        findViewCached<LinearLayout>(R.id.mmkyct_zkijbga_dbftbwm).isSelected = false
        findViewCached<LinearLayout>(R.id.tbkw_dbzktbv).isSelected = false

        findViewCached<TextView>(R.id.wtjhf_lywcuiv).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewCached<TextView>(R.id.filffmw_cxei).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewCached<TextView>(R.id.iocbv_ukdmziw_vhlws).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewCached<TextView>(R.id.dfbzlb_qwiadw_yzsipfr).setTextColor(resources.getColor(R.color.tab_text_normal))

        findViewCached<ImageView>(R.id.paus_fnjz_zjbx).setImageResource(R.mipmap.lagepom_atywsli_yvbns)
        findViewCached<ImageView>(R.id.cgvllph_jgucpq).setImageResource(R.mipmap.zqghy_bfefyfe)
        findViewCached<ImageView>(R.id.lmme_szthh).setImageResource(R.mipmap.sggfz_zjcckek_bvncpmw)
        findViewCached<ImageView>(R.id.mdzensn_hmnulyk_ysexln).setImageResource(R.mipmap.ggltkro_yhtfkz_yeemuc)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Set before showInitialFragment, which dereferences this field.
        if (diaryFragment == null) {
            diaryFragment = DiaryFragment()
        }
        showInitialFragment()

        findViewCached<LinearLayout>(R.id.kklpc_gufxol_bxkk).setOnClickListener {
            // 已选中的 Tab 不重复处理
            if (findViewCached<LinearLayout>(R.id.kklpc_gufxol_bxkk).isSelected) {
                return@setOnClickListener
            }
            // Hiding, adding or showing all happen in one transaction that is committed at the
            // end, so the switch applies as a single step. Hiding every created fragment first
            // covers whichever fragment was visible.
            val transaction = supportFragmentManager.beginTransaction()
            hideAllFragments(transaction)
            resetTabSelection()
            // Analytics event name for this tab. Each tab uses its own event name, and the fourth
            // tab sends none.
            MobclickAgent.onEvent(this, "diary")
            ImmersionBar.with(this).statusBarDarkFont(true).init()

            // 使用已实例化的 Fragment
            if (diaryFragment == null) {
                diaryFragment = DiaryFragment()
                transaction.add(R.id.main_container, diaryFragment!!)
            } else {
                transaction.show(diaryFragment!!)
            }

            // Applies the selected colour and icon after resetTabSelection. Setting isSelected
            // makes a repeat click on this tab return early.
            findViewCached<TextView>(R.id.wtjhf_lywcuiv).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewCached<ImageView>(R.id.paus_fnjz_zjbx).setImageResource(R.mipmap.btgay_haqbch)
            findViewCached<LinearLayout>(R.id.kklpc_gufxol_bxkk).isSelected = true

            transaction.commit()
        }

        findViewCached<LinearLayout>(R.id.uxqkcsl_msmvhbf).setOnClickListener {
            if (findViewCached<LinearLayout>(R.id.uxqkcsl_msmvhbf).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideAllFragments(transaction)
            resetTabSelection()
            MobclickAgent.onEvent(this, "list")
            ImmersionBar.with(this).statusBarDarkFont(true).init()

            // 使用已实例化的 PhotoNoteFragment
            if (listFragment == null) {
                listFragment = PhotoNoteFragment()
                transaction.add(R.id.main_container, listFragment!!)
            } else {
                transaction.show(listFragment!!)
            }

            findViewCached<TextView>(R.id.filffmw_cxei).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewCached<ImageView>(R.id.cgvllph_jgucpq).setImageResource(R.mipmap.jdqfqtv_snisuj_ufhzi)
            findViewCached<LinearLayout>(R.id.uxqkcsl_msmvhbf).isSelected = true

            transaction.commit()
        }

        findViewCached<LinearLayout>(R.id.mmkyct_zkijbga_dbftbwm).setOnClickListener {
            if (findViewCached<LinearLayout>(R.id.mmkyct_zkijbga_dbftbwm).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideAllFragments(transaction)
            resetTabSelection()
            MobclickAgent.onEvent(this, "home")
            ImmersionBar.with(this).statusBarDarkFont(true).init()

            // 使用已实例化的 CookBookFragment
            if (homeFragment == null) {
                homeFragment = CookBookFragment()
                transaction.add(R.id.main_container, homeFragment!!)
            } else {
                transaction.show(homeFragment!!)
            }

            findViewCached<TextView>(R.id.iocbv_ukdmziw_vhlws).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewCached<ImageView>(R.id.lmme_szthh).setImageResource(R.mipmap.duob_ewmg_ydecoy)
            findViewCached<LinearLayout>(R.id.mmkyct_zkijbga_dbftbwm).isSelected = true

            transaction.commit()
        }

        // Unlike the other three tabs, this tab logs no analytics event when switching.
        findViewCached<LinearLayout>(R.id.tbkw_dbzktbv).setOnClickListener {
            if (findViewCached<LinearLayout>(R.id.tbkw_dbzktbv).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideAllFragments(transaction)
            resetTabSelection()
            ImmersionBar.with(this).statusBarDarkFont(true).init()

            // 使用已实例化的 GarbageSortFragment
            if (settingsFragment == null) {
                settingsFragment = GarbageSortFragment()
                transaction.add(R.id.main_container, settingsFragment!!)
            } else {
                transaction.show(settingsFragment!!)
            }

            findViewCached<TextView>(R.id.dfbzlb_qwiadw_yzsipfr).setTextColor(resources.getColor(R.color.tab_text_selected))
            findViewCached<ImageView>(R.id.mdzensn_hmnulyk_ysexln).setImageResource(R.mipmap.cjqkigr_vufr_ypwmtit)
            findViewCached<LinearLayout>(R.id.tbkw_dbzktbv).isSelected = true

            transaction.commit()
        }
    }

    // 隐藏所有已创建的 Fragment
    fun hideAllFragments(transaction: FragmentTransaction) {
        // Only fragments that have been created are hidden, and null fields are skipped. This lets
        // the method run before tabs other than the diary tab have been opened.
        diaryFragment?.let { transaction.hide(it) }
        listFragment?.let { transaction.hide(it) }
        homeFragment?.let { transaction.hide(it) }
        settingsFragment?.let { transaction.hide(it) }
    }

    // 显示初始的 DiaryFragment
    fun showInitialFragment() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val transaction = supportFragmentManager.beginTransaction()
        // Tab fragments restored after a recreation are removed, as no field holds them, so the
        // new diary fragment is the only one in the container.
        supportFragmentManager.fragments.filter { it.id == R.id.main_container }.forEach { transaction.remove(it) }
        // No hide calls are needed because the other container fragments were just removed. commit
        // schedules the transaction, so the fragment attaches after this method returns.
        transaction.add(R.id.main_container, diaryFragment!!).commit()

        // Applies the diary tab's selected look directly, without calling resetTabSelection, so
        // the other tabs keep the look their layout gives them.
        findViewCached<TextView>(R.id.wtjhf_lywcuiv).setTextColor(resources.getColor(R.color.tab_text_selected))
        findViewCached<ImageView>(R.id.paus_fnjz_zjbx).setImageResource(R.mipmap.btgay_haqbch)
        findViewCached<LinearLayout>(R.id.kklpc_gufxol_bxkk).isSelected = true
    }

    // 带缓存的 findViewById，只缓存找到的 View
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // Returns the cached view if there is one. Otherwise it looks the view up and caches only
        // a non-null result, so an id that is not found is looked up again on the next call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked. The caller's type argument must match the view's real class, and
        // the id must be present in the current layout.
        return view as T
    }

    /**
     * There is no data to load, because all setup happens in initView.
     */
    override fun initData() {}
}
