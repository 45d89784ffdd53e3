package q9

/** An item of a preview grid. */
interface GridItemModel
