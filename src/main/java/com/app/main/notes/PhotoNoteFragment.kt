/*
 * Shows the current album's photo notes in a list and lets the user open, add, multi-select and
 * delete them. initViews wires the click handlers and the adapter. initData, refreshList and an
 * "add" status from onStatusChanged all end in loadPhotos, which leaves edit mode and reloads from
 * NoteRepository.currentAlbum. Selection lives on each PhotoNote's isChecked flag inside the
 * adapter data, and updateSelectionState recounts it into selectedCount, which the delete handler
 * checks before confirming. The fragment passes itself as the listener when it launches
 * PhotoDetail, so later changes come back through onStatusChanged.
 */
package com.app.main.notes

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cs.mappilot.app.R
import com.app.main.base.BaseFragment

import common.util.core.ClickBinder
import app.permission.ui.PermissionUtils
import common.util.core.StatusBarHelper
import app.util.core.PrefsStore

import common.feature.core.note.NoteRepository
import common.feature.core.note.DeleteDialog
import common.feature.core.note.NoteListListener
import common.feature.core.note.PhotoNote

class PhotoNoteFragment : BaseFragment(), NoteListListener  {
    private var photoItems: MutableList<PhotoNote> = mutableListOf()
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Cached number of checked items. updateSelectionState recounts it, resetEditMode sets it to
     * 0, and the delete handler reads it.
     */
    private var selectedCount = 0
    /**
     * Passed into the blank PhotoNote built for the add action; it is not reassigned in this
     * class.
     */
    private var selectedFlags = NoteRepository.emptyFlags()
    /**
     * Created on the first delete attempt and reused afterwards.
     */
    private var confirmDialog: DeleteDialog? = null

    override fun onResume() {
        super.onResume()
        // Consumes the "is_note_na" flag that initViews sets
        if (PrefsStore.getBoolean("is_note_na")) {
            PrefsStore.put("is_note_na", false)
            PermissionUtils.loadNativeAd(requireActivity(),requireView().findViewById<FrameLayout>(R.id.dqcy_soob_rjgjmsn))
        }
    }

    override fun initViews() {
        // Arms the one-shot flag so that the next onResume loads the native ad once.
        PrefsStore.put("is_note_na", true)
        StatusBarHelper.setupStatusBar(requireActivity(),requireView().findViewById<RelativeLayout>(R.id.xlca_pnfdgcm))
        StatusBarHelper.setLightMode(requireActivity(), true)


        ClickBinder.bind(requireView().findViewById(R.id.wvvvpx_ikuk)) {
            PhotoDetail.launcher.launch(requireActivity(), PhotoNote(0,selectedFlags), this)
        }

        ClickBinder.bind(requireView().findViewById(R.id.adrjj_idbptic)) {
            // Works as a toggle. While the bar is hidden, it shows the bar, relabels the button
            // and sets isEditing on every item. Otherwise resetEditMode leaves edit mode.
            if (requireView().findViewById<LinearLayout>(R.id.jmlnb_fytg_lyyctuc).visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.jmlnb_fytg_lyyctuc).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.adrjj_idbptic).text = "取消"
                for (i in 0 until photoAdapter?.data!!.size) {
                    photoAdapter?.data!![i].isEditing = true
                    photoAdapter?.notifyDataSetChanged()
                }
            } else {
                resetEditMode()
            }
        }
        ClickBinder.bind(requireView().findViewById(R.id.gwhjacz_mgill)) {
            // With nothing selected, it only shows a message and returns before any dialog is
            // created or shown.
            if (selectedCount == 0) {
                PermissionUtils.showMessage("请选择要删除的照相")
                return@bind
            }
            if (confirmDialog == null) {
                confirmDialog = DeleteDialog(requireActivity(), "是否删除照相")
            }

            // The callback is replaced on every click, so delete reads the adapter data as it is
            // at confirm time.
            confirmDialog?.setCallback(object :DeleteDialog.Callback{
                override fun delete() {
                    val data = photoAdapter?.data!!
                    // Removes each checked note from NoteRepository. loadPhotos then reloads the
                    // album, which also clears edit mode and the selection.
                    for (i in data.indices) {
                        if (data[i].isChecked) {
                            NoteRepository.remove(data[i])
                        }
                    }
                    loadPhotos()
                }
            })

            confirmDialog?.show()
        }

        photoAdapter = PhotoAdapter()
        requireView().findViewById<RecyclerView>(R.id.dehpg_bvwlwpi_pyafrf).adapter = photoAdapter

        photoAdapter?.setOnItemClickListener { adapter, view, position ->

            PermissionUtils.proceedWithCallback(requireActivity()){
                // The position indexes photoItems, the same list loadPhotos last handed to
                // setList.
                PhotoDetail.launcher.launch(requireActivity(), photoItems[position], this)
            }
        }

        photoAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.izh_kmvkxmy -> {
                    // Toggles only the tapped row's check state, then recounts so the counter, the
                    // select-all icon and the delete button stay in step.
                    photoAdapter?.data!![position].isChecked = !photoAdapter?.data!![position].isChecked
                    photoAdapter?.notifyDataSetChanged()
                    updateSelectionState()
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.hacecmr_mykjec_ehbea).setOnClickListener {
            // Checks every item. After the loop, selectedCount equals the data size, so the
            // select-all icon shows its full state.
            for(i in photoAdapter?.data!!.indices){
                photoAdapter?.data!![i].isChecked = true
                photoAdapter?.notifyDataSetChanged()
                updateSelectionState()
            }
        }
    }

    override fun initData() = refreshList()
    override fun refreshList() {
        loadPhotos()
    }

    override fun onStatusChanged(status: String) {
        // Statuses other than "add" are ignored.
        if (status == "add") {
            resetEditMode()
            loadPhotos()
        }
    }


    private fun loadPhotos() {
        // Runs first, so the flags on the outgoing items are cleared and the counter reads 0
        // before the new list appears.
        resetEditMode()
        photoItems = NoteRepository.currentAlbum().toMutableList()
        if(photoItems.isNotEmpty()){
            photoAdapter?.setList(photoItems)
            requireView().findViewById<TextView>(R.id.adrjj_idbptic).visibility = View.VISIBLE
        }else{
            photoAdapter?.setList(photoItems)
            photoAdapter?.setEmptyView(R.layout.app_empty_page_view)
            requireView().findViewById<TextView>(R.id.adrjj_idbptic).visibility = View.GONE
        }
    }

    private fun updateSelectionState() {

        // Recounts from scratch. For example, with 3 items of which 2 are checked, the count is 2,
        // so the partial icon is shown and the label reads 2. Checking the third gives 3 == 3,
        // which switches to the full icon.
        selectedCount = 0
        for(i in 0 until photoAdapter?.data!!.size){
            if(photoAdapter?.data!![i].isChecked){
                selectedCount++
            }
        }
        if(selectedCount == photoAdapter?.data!!.size){
            requireView().findViewById<ImageView>(R.id.hacecmr_mykjec_ehbea).setImageResource(R.drawable.smfos_emoely)
        }else{
            requireView().findViewById<ImageView>(R.id.hacecmr_mykjec_ehbea).setImageResource(R.drawable.moao_wudzedh)
        }

        requireView().findViewById<TextView>(R.id.uthhbk_mrifzqh).text = "已选${selectedCount}个"
        // Delete is enabled only while at least one item is checked.
        requireView().findViewById<TextView>(R.id.gwhjacz_mgill).setEnabled(selectedCount>0)

    }

    private fun resetEditMode() {

        // Undoes everything edit mode set: hides the bar, restores the label, clears isEditing and
        // isChecked on every item, and resets the counter, icon and delete button.
        requireView().findViewById<LinearLayout>(R.id.jmlnb_fytg_lyyctuc).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.adrjj_idbptic).text = "编辑"
        for(i in photoAdapter?.data!!.indices){
            photoAdapter?.data!![i].isEditing = false
            photoAdapter?.data!![i].isChecked = false
            photoAdapter?.notifyDataSetChanged()
        }

        selectedCount = 0
        requireView().findViewById<ImageView>(R.id.hacecmr_mykjec_ehbea).setImageResource(R.drawable.moao_wudzedh)
        requireView().findViewById<TextView>(R.id.uthhbk_mrifzqh).text = "已选0个"
        requireView().findViewById<TextView>(R.id.gwhjacz_mgill).setEnabled(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_note
    }
}
