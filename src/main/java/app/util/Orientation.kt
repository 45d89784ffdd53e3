package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo

/** Turns the screen of [context]'s activity to landscape and keeps it there (fullscreen video). */
fun lockLandscape(context: Context) = setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)

/** Turns the screen of [context]'s activity back to portrait. */
fun lockPortrait(context: Context) = setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

private fun setOrientation(context: Context, orientation: Int) {
    var c: Context? = context
    // A context may wrap its activity several times, so the wrappers are peeled off one by one. A
    // context with no activity behind it changes nothing.
    while (c is ContextWrapper && c !is Activity) c = c.baseContext
    (c as? Activity)?.requestedOrientation = orientation
}

/** A read-only copy of this list, which later changes to the source don't reach. */
fun <T> List<T>.toImmutableList(): List<T> = toList()
