/*
 * Binds each PhotoNote to an item_photo_note row. The first photo path is loaded from a local file
 * and the photo count is shown. The izh_kmvkxmy view changes with the note's editing and checked
 * state.
 */
package com.app.main.notes

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.mappilot.wxsjdh.R

import common.feature.core.note.PhotoNote

import java.io.File

/** The photo-note rows: first photo, photo count, and the check shown in edit mode. */
class PhotoAdapter : BaseQuickAdapter<PhotoNote, BaseViewHolder>(R.layout.item_photo_note) {
    init {
        // Registering this id makes taps on izh_kmvkxmy reach the adapter's child-click listener.
        addChildClickViewIds(R.id.izh_kmvkxmy)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoNote) {
        val image = holder.getView<ImageView>(R.id.photo_note_image)
        if (item.photos.isNotEmpty()) {
            Glide.with(image).load(File(item.photos[0])).into(image)
        } else {
            // Rows are recycled, so a note without photos clears the image the reused view last
            // showed.
            image.setImageDrawable(null)
        }
        holder.setText(R.id.photo_note_count, "${item.photos.size}张照片")
        holder.getView<ImageView>(R.id.izh_kmvkxmy).visibility = if (item.isEditing) View.VISIBLE else View.GONE
        holder.setImageResource(R.id.izh_kmvkxmy, if (item.isChecked) R.drawable.smfos_emoely else R.drawable.moao_wudzedh)
    }
}
