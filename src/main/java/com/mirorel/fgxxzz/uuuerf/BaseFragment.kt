package com.mirorel.fgxxzz.uuuerf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutId(), then runs the view hook, the data hook and the page hook; clearCache when the view goes.
 * clearViewCache is for the subclass's own cache. com.app.main.base and com.app.ui.base name this class too.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    open fun initView() = initViews()
    open fun initViews() {}

    open fun initData() {}

    open fun onPageShown() = loadSearchHistory()
    open fun loadSearchHistory() {}

    open fun clearCache() {}
    open fun clearViewCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        onPageShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
