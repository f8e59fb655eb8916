/*
 * Runs a screen where the user drops items into a bin and can empty it, keeping the count in
 * PrefsStore under "dustbinCount". initView wires the list, the status bar and two click handlers.
 * The throw handler raises the count and then shows a video ad whose callback redraws the screen;
 * the clear handler resets the count and empties HistoryStore after confirmation. Every redraw
 * goes through refreshStatus to updateDustbinViews, which first reloads the adapter from
 * HistoryStore and then sets visibility from the stored count. The count and the HistoryStore
 * items are kept in separate stores, and in this class only the clear path changes both.
 */
package com.mirorel.fgxxzz.sdzdas

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cs.mappilot.wxsjdh.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.mirorel.fgxxzz.uuuerf.BaseFragment
import com.androidx.kernel.KernelTool

import common.util.core.ClickBinder
import app.permission.ui.PermissionUtils as MessageHelper
import app.util.core.PrefsStore
import common.util.core.StatusBarHelper
import app.permission.ui.PermissionUtils
import app.history.ui.widget.ClearDialog
import app.history.ui.widget.ThrowDialog
import app.history.DeleteConfirmDialog
import app.history.HistoryStore

class GarbageSortFragment : BaseFragment() {

    /**
     * Created in initView and null before that, so refreshAdapter does nothing if it is called
     * earlier.
     */
    private var adapter: GarbageAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_garbage_sort
    override fun onPageShown() {
    }

    override fun initView() {
        // Both flags are written as true every time the view is set up; nothing in this class
        // reads them back.
        PrefsStore.put("isFirst", true)
        PrefsStore.put("isFirst1", true)

        StatusBarHelper.fitStatusBar(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.bzod_ouow_odmru)
        )
        StatusBarHelper.setLightMode(requireActivity(), false)
        // FlexboxLayoutManager lets the list items wrap onto new rows instead of forming a single
        // column.
        requireView().findViewById<RecyclerView>(R.id.mepmkpg_xbbt).setLayoutManager(
            FlexboxLayoutManager(requireActivity())
        )
        // The adapter must exist before updateDustbinViews runs, because that method starts by
        // calling refreshAdapter.
        adapter = GarbageAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.mepmkpg_xbbt).setAdapter(adapter)
        // Draws the first state from the stored count, so a count saved in an earlier session
        // shows at once.
        updateDustbinViews()

        // The first button only opens ThrowDialog; all counting happens in that dialog's confirm
        // listener, so dismissing the dialog changes nothing.
        ClickBinder.bind(
            requireView().findViewById<ImageView>(R.id.sfkmy_tdbgji_qrafpq),
            object : ClickBinder.ClickAction() {
                override fun process() {
                    ThrowDialog(requireActivity()).apply {
                        setOnConfirm(object : ThrowDialog.OnConfirmListener {
                            override fun process() {
                                // Cap check: a stored count of 999 passes and becomes 1000; at
                                // 1000 the next confirm goes to the message branch, so this path
                                // never stores more than 1000. PrefsStore returns the default 0
                                // when the key is absent.
                                if (PrefsStore.get("dustbinCount", 0) < 1000) {
                                    // The count is saved before the ad is shown, so it has already
                                    // risen when the ad starts; the screen redraws only when the
                                    // ad callback runs.
                                    PrefsStore.put("dustbinCount", PrefsStore.get("dustbinCount", 0) + 1)
                                    // KernelTool.isKMarker() picks the ad type: a rewarded video
                                    // when true, a full-screen video otherwise. Both are given the
                                    // same redraw callback.
                                    if (KernelTool.isKMarker()) {
                                        PermissionUtils.showRewardVideoAd(requireActivity()) {
                                            // The qualified this@GarbageSortFragment is needed
                                            // because inside apply, this is the ThrowDialog. The
                                            // redraw calls requireView(), which throws if the
                                            // fragment's view no longer exists when the callback
                                            // arrives.
                                            refreshStatus(this@GarbageSortFragment)
                                        }
                                    } else {
                                        PermissionUtils.showFullVideoAd(requireActivity()) {
                                            refreshStatus(this@GarbageSortFragment)
                                        }
                                    }
                                } else {
                                    // MessageHelper is an import alias of PermissionUtils, so this
                                    // message and the ads go through the same object.
                                    MessageHelper.showMessage("最多支持丢入1000个纸团")
                                }
                            }
                        })
                    }.show()
                }
            }
        )
        // The second button empties the bin.
        ClickBinder.bind(
            requireView().findViewById<ImageView>(R.id.ompotph_vqnutkq),
            object : ClickBinder.ClickAction() {
                override fun process() {
                    // With a count of 0 the tap does nothing and no dialog opens.
                    if (PrefsStore.get("dustbinCount", 0) > 0) {
                        DeleteConfirmDialog(requireActivity()).apply {
                            setListener(object : DeleteConfirmDialog.OnConfirmListener {
                                override fun onConfirm() {
                                    // The count and the history are reset before the redraw, so
                                    // updateDustbinViews takes its empty branch and the adapter
                                    // gets the emptied list.
                                    PrefsStore.put("dustbinCount", 0)
                                    HistoryStore.clearItems()
                                    refreshStatus(this@GarbageSortFragment)
                                    // The ClearDialog opens only after the screen has already been
                                    // redrawn as empty.
                                    ClearDialog(requireActivity()).show()
                                }
                            })
                        }.show()
                    }
                }
            }
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows one image per dropped item, at most nine.
    private fun updateDustbinViews() {
        // Reloads the list first, so the adapter matches HistoryStore whatever the count is.
        refreshAdapter()
        // A count above zero shows fspto_gjatnxk and the list and hides ghop_mdvb_needzp; zero
        // does the reverse and also hides all nine images.
        if (PrefsStore.get("dustbinCount", 0) > 0) {
            requireView().findViewById<TextView>(R.id.fspto_gjatnxk).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.ghop_mdvb_needzp).setVisibility(View.GONE)
            requireView().findViewById<RecyclerView>(R.id.mepmkpg_xbbt).setVisibility(View.VISIBLE)
            // Each branch sets the first n images, in a fixed order, to VISIBLE. For example, a
            // count of 3 shows nhotrjj_cqyq_gtsop, ncefby_dvxo_dqvitwy and hadgr_mlibivz_owlvu.
            // These branches only make images visible; images are hidden only in the zero branch.
            when (PrefsStore.get("dustbinCount", 0)) {
                1 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                }

                2 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                }

                3 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                }

                4 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.VISIBLE)
                }

                5 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.pioxot_kmolyat).setVisibility(View.VISIBLE)
                }

                6 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.pioxot_kmolyat).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.mocxdj_tiqzvxf).setVisibility(View.VISIBLE)
                }

                7 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.pioxot_kmolyat).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.mocxdj_tiqzvxf).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.eypg_kfgy).setVisibility(View.VISIBLE)
                }

                8 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.pioxot_kmolyat).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.mocxdj_tiqzvxf).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.eypg_kfgy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imnpl_zykrtm).setVisibility(View.VISIBLE)
                }

                9 -> {
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.pioxot_kmolyat).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.mocxdj_tiqzvxf).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.eypg_kfgy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imnpl_zykrtm).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.bmanfd_wuhjy_trmjqdn).setVisibility(View.VISIBLE)
                }

                else -> {
                    // Reached for counts from 10 up to the cap of 1000; a count of 12 shows the
                    // same nine images as a count of 9. A negative count never gets here, because
                    // the outer check needs more than zero.
                    requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.pioxot_kmolyat).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.mocxdj_tiqzvxf).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.eypg_kfgy).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imnpl_zykrtm).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.bmanfd_wuhjy_trmjqdn).setVisibility(View.VISIBLE)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.fspto_gjatnxk).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.ghop_mdvb_needzp).setVisibility(View.VISIBLE)
            requireView().findViewById<RecyclerView>(R.id.mepmkpg_xbbt).setVisibility(View.GONE)
            // Hides every image, so after a clear no image from the previous count is left
            // showing.
            requireView().findViewById<ImageView>(R.id.nhotrjj_cqyq_gtsop).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.ncefby_dvxo_dqvitwy).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.hadgr_mlibivz_owlvu).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.whminox_hoel_cfar).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.pioxot_kmolyat).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.mocxdj_tiqzvxf).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.eypg_kfgy).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.imnpl_zykrtm).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.bmanfd_wuhjy_trmjqdn).setVisibility(View.GONE)
        }
    }

    /**
     * Public, and the ?. call skips the update while adapter is still null. Within this class it
     * runs at the start of every updateDustbinViews.
     */
    fun refreshAdapter() {
        adapter?.setList(HistoryStore.getItems())
    }

    /**
     * The dialog and ad callbacks pass this@GarbageSortFragment here; the method only forwards to
     * updateDustbinViews on that fragment.
     */
    private fun refreshStatus(fragment: GarbageSortFragment) {
        fragment.updateDustbinViews()
    }
}
