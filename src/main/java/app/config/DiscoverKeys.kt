package app.config

/** The video field a discover result list filters by. */
enum class FilterKey(val value: String) {
    Tag("tags"), Actor("actors"), Producer("producer");

    companion object {
        fun fromValue(value: String?) = entries.firstOrNull { it.value == value }
    }
}

/** A discover result list's sort: the field, newest or most first. */
enum class OptionKey(val value: String, val title: String) {
    Newest("publishedAt", "最新"), Views("views", "最多觀看"), Likes("likes", "最多讚");

    companion object {
        fun fromValue(value: String?) = entries.firstOrNull { it.value == value }
    }
}
