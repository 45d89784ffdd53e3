/*
 * Defines the app's shared buttons and how their looks are picked. Most variants take a
 * ButtonStyle, given directly or read from LocalButtonStyles, whose shape, background and title
 * style drive one Material Button with a transparent fill and zero content padding. Callers that
 * omit a style read the local, so they must run inside ProvideButtonStyles. PositiveButton,
 * EnabledButton, SecondaryButton and TitledButton dim the button to half alpha when disabled. The
 * thenIf helpers add modifiers only when a condition or value is present.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Reading current with no ProvideButtonStyles above throws. That covers NegativeButton and any
 * PositiveButton, EnabledButton or SecondaryButton call without an explicit style. Being static, a
 * new provided value recomposes the whole provided subtree rather than tracking individual
 * readers.
 */
val LocalButtonStyles = staticCompositionLocalOf<ButtonStyles> { error("No ButtonStyles provided") }

/** The shared buttons and their styles. */
object ButtonComponents {

/**
 * A ButtonStyle built from a single-colour brush and 4dp corners.
 */
val DefaultButtonStyle = ButtonStyle(
  background = BackgroundBrush(SolidColor(Color(0xFF9F041B))),
  shape = RoundedCornerShape(4.dp)
)

/**
 * GradientButton merges each style's titleStyle onto this. Fields set there win, so a titleStyle
 * with fontSize 16.sp gives white 16sp W400 text.
 */
val ButtonTextStyle = TextStyle(
  color = Color.White,
  fontSize = 14.sp,
  fontWeight = FontWeight.W400
)

/**
 * The rename is needed because this getter would otherwise have the same JVM name as
 * ButtonTextStyle's getter.
 */
@get:JvmName("getButtonTextStyleAlias")
val buttonTextStyle get() = ButtonTextStyle

@Composable
fun AppThemeButton(
  title: String,
  enabled: Boolean = true,
  onClick: () -> Unit
) {
  // Fixed at full width and 50dp tall with 32dp corners and the theme's primary colour. It reads
  // no LocalButtonStyles, so it works without a provider.
  Button(
    onClick = onClick,
    enabled = enabled,
    modifier = Modifier
      .fillMaxWidth()
      .height(50.dp),
    shape = RoundedCornerShape(32.dp),
    colors = ButtonDefaults.buttonColors(
      backgroundColor = MaterialTheme.colors.primary,
      contentColor = Color.White
    )
  ) {
    Text(
      text = title,
      style = MaterialTheme.typography.button,
    )
  }
}

@Composable
fun GradientButton(
  modifier: Modifier,
  style: ButtonStyle,
  enabled: Boolean = true,
  title: String,
  onClick: () -> Unit
) {
  // A transparent fill and zero padding let the inner Box own the look. The button's shape still
  // clips it.
  Button(
    onClick = onClick,
    modifier = modifier.height(34.dp),
    enabled = enabled,
    shape = style.shape,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = Color.Transparent,
    ),
    contentPadding = PaddingValues(0.dp, 0.dp)
  ) {
    // Padding comes before background in the chain, so the fill is drawn inside a 12dp inset. At
    // 34dp tall that leaves 10dp of height for the title.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .padding(12.dp)
        .then(style.background.run {
          // Each present field adds a background layer. When both are set, the brush is painted
          // over the solid colour.
          Modifier
            .thenIfNotNull(solid) { background(it) }
            .thenIfNotNull(brush) { background(it) }
        }),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = title,
        style = ButtonTextStyle.merge(style.titleStyle)
      )
    }
  }
}

/**
 * Same layout as the titled overload, but it renders caller content in place of a Text.
 */
@Composable
fun GradientButton(
  modifier: Modifier,
  style: ButtonStyle,
  enabled: Boolean,
  onClick: () -> Unit,
  content: @Composable () -> Unit
) {
  Button(
    onClick = onClick,
    modifier = modifier.height(34.dp),
    enabled = enabled,
    shape = style.shape,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = Color.Transparent,
    ),
    contentPadding = PaddingValues(0.dp, 0.dp)
  ) {
    Box(
      modifier = Modifier
        .fillMaxSize()
        .padding(12.dp)
        .then(style.background.run {
          Modifier
            .thenIfNotNull(solid) { background(it) }
            .thenIfNotNull(brush) { background(it) }
        }),
      contentAlignment = Alignment.Center
    ) {
      // Content is centred in the same inset area as the title.
      content()
    }
  }
}


@Composable
fun NegativeButton(
  modifier: Modifier = Modifier,
  title: String,
  onClick: () -> Unit,
) {

  // No enabled flag is passed, so this button always takes GradientButton's default of enabled.
  val style = LocalButtonStyles.current.negative
  GradientButton(
    modifier = modifier,
    style = style,
    title = title,
    onClick = onClick
  )
}


@Composable
fun PositiveButton(
  modifier: Modifier = Modifier,
  title: String,
  enabled: Boolean = true,
  style: ButtonStyle? = null,
  onClick: () -> Unit
) {
  // Half alpha dims the whole button, including its content, when it is disabled.
  // An explicit style takes precedence; the local one is read only when style is null.
  GradientButton(modifier.alpha(if (enabled) 1f else 0.5f), style ?: LocalButtonStyles.current.positive, enabled, title, onClick)
}

@Composable
fun PositiveButton(
  modifier: Modifier,
  enabled: Boolean = true,
  style: ButtonStyle?,
  onClick: () -> Unit,
  content: @Composable () -> Unit
) {
  // Same dimming and style fallback as the titled PositiveButton, routed to the content overload.
  GradientButton(modifier.alpha(if (enabled) 1f else 0.5f), style ?: LocalButtonStyles.current.positive, enabled, onClick, content)
}

/**
 * Everything composed inside content sees these styles through LocalButtonStyles.
 */
@Composable
fun ProvideButtonStyles(styles: ButtonStyles, content: @Composable () -> Unit) {
  CompositionLocalProvider(
    LocalButtonStyles provides styles,
    content = content
  )

}

// Builds the extra modifier from a fresh Modifier and chains it only when the condition holds.
inline fun Modifier.thenIf(condition: Boolean, crossinline modifier: Modifier.() -> Modifier): Modifier =
  if (condition) then(Modifier.modifier()) else this

/**
 * When value is null the receiver is returned unchanged; otherwise the block's result, built from a
 * fresh Modifier, is chained after it with then.
 */
inline fun <T> Modifier.thenIfNotNull(value: T?, crossinline modifier: Modifier.(T) -> Modifier): Modifier =
  if (value != null) then(modifier(Modifier, value)) else this

/** The primary button: [style] or the theme's positive style, with [textStyle] over its title style. */
@Composable
fun EnabledButton(
  modifier: Modifier = Modifier,
  style: ButtonStyle? = null,
  title: String,
  textStyle: TextStyle? = null,
  enabled: Boolean = true,
  onClick: () -> Unit,
) = TitledButton(modifier, style ?: LocalButtonStyles.current.positive, title, textStyle, enabled, onClick)

/** The secondary button: like [EnabledButton], with the theme's negative style. */
@Composable
fun SecondaryButton(
  modifier: Modifier = Modifier,
  style: ButtonStyle? = null,
  title: String,
  textStyle: TextStyle? = null,
  enabled: Boolean = true,
  onClick: () -> Unit,
) = TitledButton(modifier, style ?: LocalButtonStyles.current.negative, title, textStyle, enabled, onClick)

/** A button in the shape of [style], painted by [GradientButtonContentLambda] (background, border, icon, title). */
@Composable
private fun TitledButton(
  modifier: Modifier,
  style: ButtonStyle,
  title: String,
  textStyle: TextStyle?,
  enabled: Boolean,
  onClick: () -> Unit,
) {
  // A null textStyle keeps the style as is. Otherwise the copy's titleStyle has textStyle's set
  // fields layered over the original.
  val titled = if (textStyle == null) style else style.copy(titleStyle = style.titleStyle.merge(textStyle))
  // Elevation is removed and both enabled and disabled fills are transparent, so only the alpha
  // shows the disabled state.
  Button(
    onClick = onClick,
    modifier = modifier.alpha(if (enabled) 1f else 0.5f),
    enabled = enabled,
    elevation = null,
    shape = titled.shape,
    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, disabledBackgroundColor = Color.Transparent),
    contentPadding = PaddingValues(0.dp),
  ) {
    // The value returned by GradientButtonContentLambda is invoked directly with the button's row
    // scope, the current composer and 0.
    GradientButtonContentLambda(titled, title)(this, currentComposer, 0)
  }
}
}
