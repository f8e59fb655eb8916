package com.app.ui.activity

import android.view.View
import com.app.ui.base.BaseActivity
import com.cs.mappilot.wxsjdh.R

/** The help page: fixed text and a back button. */
class HelpActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.settings_activity_help

    override fun initData() {
        findViewById<View>(R.id.settings_help_back).setOnClickListener { finish() }
    }
}
