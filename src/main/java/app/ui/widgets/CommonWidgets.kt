package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.compose
import java.util.Collections

/** Small shared pieces of the screens. */
object CommonWidgets {
    /** A read-only copy of [list], safe to hand to composables. */
    fun <T> toImmutable(list: List<T>): List<T> = Collections.unmodifiableList(list.toList())

    /** The grey block that stands where content is still loading (lowered form). */
    fun placeholder(modifier: Modifier, composer: Composer, changed: Int) = composer.compose {
        // This grey is darker than the placeholder cards' grey. The box has no content, so its
        // size comes from modifier alone.
        Box(modifier.background(Color(0xFFD6D6D6), RoundedCornerShape(8.dp)))
    }
}
