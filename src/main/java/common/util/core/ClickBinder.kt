/*
 * Debounces clicks through one lastClickTime shared by every bound view, so a handled tap anywhere
 * blocks all bound views for 500 ms. ClickAction chains onEventClick to onConfirm and then to
 * process.
 */
package common.util.core

import android.view.View

/**
 * One click helper: a click within 500 ms of the last handled one is dropped.
 */
object ClickBinder {
    private const val INTERVAL = 500L
    private var lastClickTime = 0L

    interface OnEventClickListener {
        fun onEventClick()
    }

    abstract class ClickAction : OnEventClickListener {
        open fun process() {}
        open fun onConfirm() = process()
        override fun onEventClick() = onConfirm()
    }

    fun bind(view: View, block: (View) -> Unit) {
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            // E.g. a click handled at 1000 ms means one at 1300 is dropped and one at 1500 is
            // handled; a dropped click leaves the time unchanged.
            if (now - lastClickTime >= INTERVAL) {
                lastClickTime = now
                block(it)
            }
        }
    }

    fun bind(view: View, listener: OnEventClickListener) = bind(view) { listener.onEventClick() }

    fun setOnEventClickListener(view: View, listener: OnEventClickListener) = bind(view, listener)
}
