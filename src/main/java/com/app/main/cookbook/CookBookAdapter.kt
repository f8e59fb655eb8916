package com.app.main.cookbook

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.mappilot.wxsjdh.R

import app.feature.ui.dialog.Recipe

/** Cookbook rows: dish name, how to cook it, and the edit / delete child views. */
class CookBookAdapter(context: Context) :
    BaseQuickAdapter<Recipe, BaseViewHolder>(R.layout.cookbook_item) {

    init {
        addChildClickViewIds(R.id.elkxy_vfjj_pykw, R.id.pbdxt_ojfv_xeptsi)
    }

    override fun convert(holder: BaseViewHolder, item: Recipe) {
        holder.setText(R.id.cookbook_item_name, item.name)
        holder.setText(R.id.cookbook_item_method, item.method)
    }
}
