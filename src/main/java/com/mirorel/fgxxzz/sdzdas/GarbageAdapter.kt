package com.mirorel.fgxxzz.sdzdas

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.mappilot.wxsjdh.R

import app.history.HistoryItem

/** The dustbin history: one chip per thrown text, newest first as HistoryStore keeps them. */
class GarbageAdapter(context: Context) :
    BaseQuickAdapter<HistoryItem, BaseViewHolder>(R.layout.dustbin_item_history) {

    override fun convert(holder: BaseViewHolder, item: HistoryItem) {
        holder.setText(R.id.dustbin_item_text, item.id)
    }
}
