package common.feature.core.note

/** Told by PhotoDetail when a note was saved (status "add"). */
interface ConfirmDialog {
    fun onStatusChanged(status: String)
}
