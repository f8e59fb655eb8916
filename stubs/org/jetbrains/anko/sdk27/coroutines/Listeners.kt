// Stand-in for Anko's checked-change listener helper.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.CompoundButton

/**
 * Runs the handler directly, not in a coroutine as Anko does.
 */
fun CompoundButton.onCheckedChange(handler: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit) =
    setOnCheckedChangeListener { buttonView, isChecked -> handler(buttonView, isChecked) }
