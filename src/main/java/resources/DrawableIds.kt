package resources

import nova.app.R

/** The shared UI drawables the theme defaults name. */
object DrawableIds {
    val nova_core_ui_ic_cross = R.drawable.nova_core_ui_ic_cross
}
