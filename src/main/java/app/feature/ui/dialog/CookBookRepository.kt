package app.feature.ui.dialog

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.util.core.PrefsStore

/**
 * The cookbook entries, kept as one JSON list in the key-value store (like HistoryStore).
 */
object CookBookRepository {
    private const val KEY = "cook_book"

    fun getCookBooks(): MutableList<Recipe> {
        val json = PrefsStore.getString(KEY)
        if (TextUtils.isEmpty(json)) return mutableListOf()
        val type = object : TypeToken<MutableList<Recipe>>() {}.type
        return Gson().fromJson(json, type)
    }

    private fun save(items: List<Recipe>) {
        PrefsStore.putString(KEY, if (items.isEmpty()) "" else Gson().toJson(items))
    }

    /** A new entry gets the next free id and goes to the end of the list. */
    fun add(item: Recipe) {
        val items = getCookBooks()
        item.id = (items.maxOfOrNull { it.id } ?: 0L) + 1
        items.add(item)
        save(items)
    }

    /** Replaces the stored entry with the same id; an unknown id changes nothing. */
    fun update(item: Recipe) {
        val items = getCookBooks()
        val index = items.indexOfFirst { it.id == item.id }
        if (index < 0) return
        items[index] = item
        save(items)
    }

    fun remove(item: Recipe) {
        val items = getCookBooks()
        items.removeAll { it.id == item.id }
        save(items)
    }
}
