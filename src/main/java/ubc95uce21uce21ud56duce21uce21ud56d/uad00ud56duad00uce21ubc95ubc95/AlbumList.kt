package ubc95uce21uce21ud56duce21uce21ud56d.uad00ud56duad00uce21ubc95ubc95

/** The album as a list the photo-note screen can hold and change. */
fun <T> List<T>.관법관관측법법측(): MutableList<T> = toMutableList()
