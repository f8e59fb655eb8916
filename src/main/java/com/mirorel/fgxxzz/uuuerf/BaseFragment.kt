package com.mirorel.fgxxzz.uuuerf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutId(), then runs the view hook, then the data hook; clearCache when the view goes.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    open fun initView() = initViews()
    open fun initViews() {}

    open fun onPageShown() = loadSearchHistory()
    open fun loadSearchHistory() {}

    open fun clearCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onPageShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
