/*
 * Fills two text views for each suggestion, from key and address. A null field becomes an empty
 * string, so a recycled row never keeps the previous suggestion's text.
 */
package com.mirorel.fgxxzz.rtfggf.llldff

import com.baidu.mapapi.search.sug.SuggestionResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.mappilot.wxsjdh.R

/** Search panel rows: place name over its address. */
class SuggestionAdapter :
    BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder>(R.layout.item_navi_suggestion) {

    override fun convert(holder: BaseViewHolder, item: SuggestionResult.SuggestionInfo) {
        holder.setText(R.id.tv_navi_sug_name, item.key ?: "")
        holder.setText(R.id.tv_navi_sug_address, item.address ?: "")
    }
}
