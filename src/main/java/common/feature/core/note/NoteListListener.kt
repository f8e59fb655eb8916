package common.feature.core.note

/** The photo-note list as PhotoDetail sees it: told "add" when a note was saved; refreshList reloads it. */
interface NoteListListener {
    fun onStatusChanged(status: String)
    fun refreshList()
}
