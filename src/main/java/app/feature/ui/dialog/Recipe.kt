package app.feature.ui.dialog

/**
 * One cookbook entry: the dish name and how to cook it. Stored as JSON by CookBookRepository;
 * id tells entries apart after they have been read back.
 */
class Recipe(var id: Long = 0, var name: String = "", var method: String = "")
