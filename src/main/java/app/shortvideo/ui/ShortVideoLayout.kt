/*
 * Places a 72dp white play icon inside a ConstraintLayout scope, in the composer-taking form. The
 * references to the info and likes views decide where it lands.
 */
package app.shortvideo.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose.compose

/** A paused short video's play sign, in [scope] above its [info] and left of its [likes] (lowered). */
fun ShortVideoLayout(
    scope: ConstraintLayoutScope,
    modifier: Modifier?,
    info: ConstrainedLayoutReference,
    likes: ConstrainedLayoutReference,
    composer: Composer,
    changed: Int,
) = composer.compose {
    with(scope) {
        // A null modifier falls back to a plain Modifier, and createRef gives the icon a reference
        // of its own to constrain.
        Icon(Icons.Filled.PlayArrow, "播放", (modifier ?: Modifier).size(72.dp).constrainAs(createRef()) {
            // Linking both horizontal and both vertical sides centres the icon between the
            // parent's start and the likes view, and between the parent's top and the info view.
            start.linkTo(parent.start)
            end.linkTo(likes.start)
            top.linkTo(parent.top)
            bottom.linkTo(info.top)
        }, Color.White)
    }
}
