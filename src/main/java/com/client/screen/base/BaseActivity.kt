/*
 * Subclasses supply the layout and the view model. onCreate assigns vm before any hook runs, so
 * viewModel() works from initViews onward; called earlier, it throws
 * UninitializedPropertyAccessException.
 */
package com.client.screen.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/** An activity with one view model: inflate, create the view model, initViews, observeData, onViewReady. */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    private lateinit var vm: VM

    abstract fun createViewModel(): VM
    abstract fun getLayoutId(): Int
    abstract fun initViews(savedInstanceState: Bundle?)
    abstract fun observeData()
    abstract fun onViewReady()

    fun viewModel(): VM = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // createViewModel runs after setContentView, so it may already look up views.
        vm = createViewModel()
        initViews(savedInstanceState)
        observeData()
        onViewReady()
    }
}
