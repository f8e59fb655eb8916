/*
 * Shows a dialog whose text view displays the messageId string, or a default string when messageId
 * is unset. onDestroyView empties viewCache so that views from a destroyed layout are not reused.
 */
package com.mirorel.fgxxzz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cs.mappilot.wxsjdh.R

class PromptDialog : DialogFragment() {
    var viewCache = mutableMapOf<Int, View>()
    // 提示文字的字符串资源ID
    var messageId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_prompt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 如果没有传递消息ID，使用默认消息
        val messageResId = messageId ?: R.string.prompt_default

        // messageId is read only here, so it must be set before the view is created. The layout
        // must contain this id, because the !! throws otherwise.
        findViewCached<TextView>(R.id.snxks_ykrasxd_wwegkez)!!.text = getString(messageResId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache() // 释放缓存
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null when the fragment has no view yet or the id is not found. Only non-null results
     * are cached.
     */
    fun <T : View> findViewCached(id: Int): T? {
        return viewCache[id] as? T ?: run {
            val newView = view?.findViewById<T>(id)
            newView?.let { viewCache[id] = it }
            newView
        }
    }

}
