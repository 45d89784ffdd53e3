package resources

import nova.app.R

/** The drawables of the novel screens' favourite and order icons. */
object IconResources {
    val ic_favorite_outline = R.drawable.ic_favorite_outline
    val ic_favorite_filled = R.drawable.ic_favorite_filled
    val ic_order_positive = R.drawable.ic_order_positive
    val ic_order_reverse = R.drawable.ic_order_reverse
}
