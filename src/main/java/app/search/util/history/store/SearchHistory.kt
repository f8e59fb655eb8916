package app.search.util.history.store

import android.text.TextUtils

import com.baidu.mapapi.search.sug.SuggestionResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.util.core.PrefsStore

/** Picked destinations, newest first, stored as JSON like HistoryStore. */
object SearchHistory {
    private const val KEY = "navi_search_history"
    private const val MAX = 20

    fun getAll(): ArrayList<SuggestionResult.SuggestionInfo> {
        val json = PrefsStore.getString(KEY)
        if (TextUtils.isEmpty(json)) return arrayListOf()
        val type = object : TypeToken<ArrayList<SuggestionResult.SuggestionInfo>>() {}.type
        return Gson().fromJson(json, type)
    }

    /** The same place (name and address) moves to the front instead of appearing twice. */
    fun add(item: SuggestionResult.SuggestionInfo) {
        val items = getAll()
        items.removeAll { it.key == item.key && it.address == item.address }
        items.add(0, item)
        while (items.size > MAX) items.removeAt(items.size - 1)
        PrefsStore.putString(KEY, Gson().toJson(items))
    }
}
