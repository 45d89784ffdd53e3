package shelf

/** A comic shelf's "guess you like" settings: the tags it matches and whether only serials count. */
data class ShelfConfig(val tags: List<String>?, val chapters: Boolean?)
