/*
 * Booleans and Ints keep their type, and every other value is written as text. Values are read
 * back through getters that take a default.
 */
package app.util.core

import com.tencent.mmkv.MMKV

/**
 * The app's key-value store, kept in MMKV's default instance (MainApplication initialises MMKV).
 */
object PrefsStore {

    /**
     * Looked up on every access, so no call may run before MMKV is initialised.
     */
    private val store get() = MMKV.defaultMMKV()

    fun getInstance() = this

    fun put(key: String, value: Any?) {
        when (value) {
            is Boolean -> store.encode(key, value)
            is Int -> store.encode(key, value)
            else -> store.encode(key, value?.toString())
        }
    }

    fun get(key: String) = getBoolean(key)
    fun get(key: String, default: Boolean) = store.getBoolean(key, default)
    fun get(key: String, default: Int) = store.getInt(key, default)
    /**
     * A missing key yields the given default, never null.
     */
    fun get(key: String, default: String) = store.getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean = false) = store.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = put(key, value)
    fun getString(key: String, default: String = "") = get(key, default)
    fun putString(key: String, value: String?) = put(key, value)
    fun getFlag(key: String) = getBoolean(key)
}
