package app.history

/** One thrown thing in the dustbin history; the id is the text that was thrown. */
class HistoryItem(var id: String = "")
