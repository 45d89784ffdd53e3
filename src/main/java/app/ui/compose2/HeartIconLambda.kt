/*
 * Draws a white heart-outlined icon badge with rounded corners and BadgeCover.CoverBottom, whose
 * content is the caller's content run through ThemeLambda with tag 0.
 */
package app.ui.compose2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.video.client.res.R
import badge.BadgeCover
import badge.IconBadge

internal class HeartIconLambda(
  private val darkTheme: Boolean,
  private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    IconBadge(
      cover = BadgeCover.CoverBottom,
      color = Color.White,
      shape = RoundedCornerShape(10.dp),
      iconRes = R.drawable.ic_heart_outlined,
      content = { ThemeLambda(darkTheme, content, 0)() },
    )
  }
}
