/*
 * Shows a list of saved recipes and keeps it in step with CookBookRepository. initView sets up the
 * RecyclerView and its adapter and wires up clicks. refreshList re-reads the repository after
 * every change and either fills the adapter or shows the empty-state layout. A PrefsStore flag set
 * in initView and cleared in onResume makes the native ad load once per view creation.
 */
package com.app.main.cookbook

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cs.mappilot.wxsjdh.R
import com.app.main.base.BaseFragment
import app.feature.ui.dialog.Recipe
import app.history.DeleteConfirmDialog
import app.feature.ui.dialog.CookBookRepository
import app.feature.ui.dialog.CookDialog
import common.util.core.ClickBinder
import app.location.ui.DateUtils
import app.util.core.PrefsStore
import common.util.core.StatusBarHelper
import app.permission.ui.PermissionUtils

class CookBookFragment : BaseFragment() {

    /**
     * Created in initView, so refreshList reaches the adapter with ?. and skips setNewData if it
     * has not been set yet.
     */
    private var adapter: CookBookAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_cook_book
    }

    override fun initView() {
        // Marks the page so the native ad is loaded on the next resume
        PrefsStore.put("is_cook_book", true)
        StatusBarHelper.fitTitleBar(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.bzod_ouow_odmru)
        )
        StatusBarHelper.setLightStatusBar(requireActivity(), false)
        // The time label is filled once when the view is built and is not updated after that.
        requireView().findViewById<TextView>(R.id.yrbq_wevyazl_lfslf).text = "时间：" + DateUtils.now()
        requireView().findViewById<RecyclerView>(R.id.snuzi_qbfrf_owvd)
            .layoutManager = LinearLayoutManager(requireActivity())
        adapter = CookBookAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.snuzi_qbfrf_owvd)
            .adapter = adapter
        refreshList()
        // Finds the tapped Recipe by its position, then branches on which child view was clicked:
        // one opens that recipe in CookDialog, the other asks for confirmation before deleting it.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            refreshList()
            val bean = adapter.getItem(position) as Recipe
            when (view.id) {
                R.id.elkxy_vfjj_pykw -> {
                    // The dialog is built only inside the callback passed to showFullVideoAd, so
                    // editing opens only when that call runs the callback.
                    PermissionUtils.showFullVideoAd(requireActivity()) {
                        val dialog = CookDialog(requireActivity(), bean)
                        dialog.setOnConfirm(object : CookDialog.OnConfirmListener {
                            override fun onConfirm() {
                                refreshList()
                            }
                        })
                        dialog.show()
                    }
                }
                R.id.pbdxt_ojfv_xeptsi -> {
                    val dialog = DeleteConfirmDialog(requireActivity())
                    dialog.setListener(object : DeleteConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // The recipe is removed only after the user confirms, and refreshList
                            // then redraws the list from the repository.
                            CookBookRepository.remove(bean)
                            refreshList()
                        }

                    })
                    dialog.show()
                }
            }
        }
        ClickBinder.bind(
            requireView().findViewById<ImageView>(R.id.sfkmy_tdbgji_qrafpq),
            object : ClickBinder.ClickAction() {
                override fun onConfirm() {
                    // Unlike the item-edit path, this CookDialog is built without a Recipe, and
                    // confirming it also refreshes the list.
                    val dialog = CookDialog(requireActivity())
                    dialog.setOnConfirm(object : CookDialog.OnConfirmListener {
                        override fun onConfirm() {
                            refreshList()
                        }
                    })
                    dialog.show()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The flag is checked and then cleared, so only the first resume after initView loads the
        // ad. For example, leaving and coming back to the page later finds the flag false and
        // skips the load.
        if (PrefsStore.get("is_cook_book")) {
            PrefsStore.put("is_cook_book", false)
            PermissionUtils.loadNativeAd(
                requireActivity(),
                requireView().findViewById<FrameLayout>(R.id.vqrmen_lbuf_upbzwq)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The repository's size picks the layout: with 0 recipes the empty layout shows and the
     * adapter's old data is left hidden, and with 3 recipes the list shows and the adapter gets
     * all 3.
     */
    private fun refreshList() {
        if (CookBookRepository.getCookBooks().size > 0) {
            requireView().findViewById<LinearLayout>(R.id.pybx_khlarf)
                .visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.snuzi_qbfrf_owvd)
                .visibility = View.VISIBLE
            adapter?.setNewData(CookBookRepository.getCookBooks())
        } else {
            requireView().findViewById<LinearLayout>(R.id.pybx_khlarf)
                .visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.snuzi_qbfrf_owvd)
                .visibility = View.GONE
        }
    }

    override fun initData() {

    }
}
