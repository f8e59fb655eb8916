package com.mirorel.fgxxzz.uuuerf

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Inflates getLayoutId(), then runs the view hook, then the data hook. com.app.ui.base names this class too.
 */
abstract class BaseActivity : AppCompatActivity() {
    open fun getLayoutId(): Int = getLayoutResId()
    open fun getLayoutResId(): Int = 0

    open fun initView(savedInstanceState: Bundle?) = onSetupViews()
    open fun onSetupViews() {}

    open fun initData(savedInstanceState: Bundle?) = initData()
    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData(savedInstanceState)
    }
}
