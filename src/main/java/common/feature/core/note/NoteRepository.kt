package common.feature.core.note

import org.json.JSONArray
import org.json.JSONObject

import app.util.core.PrefsStore

/** The photo notes, stored as one JSON array in the key-value store. */
object NoteRepository {
    private const val KEY = "photo_notes"

    /** The photos of a note that has none yet. */
    fun emptyFlags(): List<String> = emptyList()

    /** The stored notes, oldest first, as fresh objects. */
    fun currentAlbum(): List<PhotoNote> {
        val text = PrefsStore.getString(KEY, "")
        if (text.isEmpty()) return emptyList()
        val array = JSONArray(text)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            val photos = o.getJSONArray("photos")
            PhotoNote(o.getInt("id"), (0 until photos.length()).map { photos.getString(it) })
        }
    }

    /** Adds the note when its id is 0 (giving it the next id), otherwise replaces the stored one. */
    fun save(item: PhotoNote): PhotoNote {
        val notes = currentAlbum().toMutableList()
        val index = notes.indexOfFirst { it.id == item.id }
        if (item.id == 0 || index < 0) {
            if (item.id == 0) item.id = (notes.maxOfOrNull { it.id } ?: 0) + 1
            notes.add(item)
        } else {
            notes[index] = item
        }
        write(notes)
        return item
    }

    fun remove(item: PhotoNote) {
        write(currentAlbum().filter { it.id != item.id })
    }

    private fun write(notes: List<PhotoNote>) {
        val array = JSONArray()
        notes.forEach { array.put(JSONObject().put("id", it.id).put("photos", JSONArray(it.photos))) }
        PrefsStore.putString(KEY, array.toString())
    }
}
