package handlers

/** Opens what was clicked in a list: [open] takes the route of the item's page. */
fun interface ItemClickHandler {
    fun open(route: Any)
}

/**
 * A grid's item click, made into the route of the item's page for [handler]: kind 8 a comic
 * ("/comic?comicId="), kind 9 a novel ("/novel?novel-id=").
 */
class ItemClickAdapter(private val handler: ItemClickHandler, private val kind: Int) : (Any) -> Unit {
    override fun invoke(item: Any) {
        // Any kind but 8 is taken as a novel; the item must match its kind or the cast throws.
        when (kind) {
            8 -> handler.open("/comic?comicId=" + (item as data.Comic).id)
            else -> handler.open("/novel?novel-id=" + (item as data.Novel).id)
        }
    }
}
