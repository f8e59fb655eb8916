package common.feature.core.note

/**
 * One photo note: its id (0 until NoteRepository.save gives it one) and the paths of its photos.
 * isEditing / isChecked are list states only and are not stored.
 */
class PhotoNote(var id: Int, var photos: List<String>) {
    var isEditing = false
    var isChecked = false
}
