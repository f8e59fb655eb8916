package com.app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Inflates getLayoutId(), then calls initView, then initData. */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
