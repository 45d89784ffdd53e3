/*
 * Wraps a composable so invoking it renders that content; every tag value takes the same call.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable

internal class ContentLambda(
  private val content: @Composable () -> Unit,
  private val tag: Int,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    when (tag) {
      0 -> content()
      else -> { content() }
    }
  }
}
