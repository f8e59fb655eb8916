/*
 * Keeps the history list as one Gson JSON string under the "dustbin" preference key, which is read
 * and rewritten whole on each change. addItem moves an item to the front by id.
 */
package app.history

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.util.core.PrefsStore

object HistoryStore {
    @JvmStatic
    fun getItems(): ArrayList<HistoryItem> {
        val json = PrefsStore.getString("dustbin")
        // A missing or empty value yields an empty list, matching the empty string saveItems
        // writes for no items.
        if (TextUtils.isEmpty(json)) return arrayListOf()

        val type = object : TypeToken<List<HistoryItem>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun saveItems(items: List<HistoryItem>) {
        if (items.isEmpty()) {
            PrefsStore.putString("dustbin", "")
            return
        }
        PrefsStore.putString("dustbin", Gson().toJson(items))
    }

    fun addItem(item: HistoryItem) {
        val items = getItems()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Drops every existing entry with the same id so the new item replaces it rather than
            // duplicating it.
            if (next.id == item.id) {
                iterator.remove()
            }
        }
        items.add(0, item)
        saveItems(items)
    }

    fun clearItems() {
        val items = getItems()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            iterator.remove()
        }
        saveItems(items)
    }
}
