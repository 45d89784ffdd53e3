package app.model

/** The header of a row: its title. */
data class HeaderModel(val title: String)

/** The choices of a row's menu. */
data class OptionModel(val options: List<String>)

/** A user shown in a row. */
data class UserModel(val id: String, val name: String, val avatar: String? = null)

/** A work a section lists (a series, a collection): its title. */
data class WorkModel(val title: String)
