/*
 * Reads the saved theme style from default MMKV, falling back to ThemeNormal.
 */
package app.permission.ui

import com.tencent.mmkv.MMKV

val theme get() = MMKV.defaultMMKV().getInt("theme", com.base.app.R.style.ThemeNormal)
