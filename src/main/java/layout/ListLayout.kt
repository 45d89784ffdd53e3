package layout

/** How a video list lays out its items (the "layout" extra). */
enum class ListLayout { List, Grid }
