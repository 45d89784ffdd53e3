/*
 * Turns web addresses inside plain text into tappable, styled links.
 */
package app.ui.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink

object LinkTexts {
    private val url = Regex("""https?://[^\s<>"'，。）)]+""")

    /** [text] with each web address drawn in [spanStyles]; tapping one calls [onLinkClick] with it. */
    @Composable
    fun LinkText(modifier: Modifier = Modifier, text: String, onLinkClick: (String) -> Unit, spanStyles: SpanStyle) {
        // The annotated text is rebuilt only when the text, style or callback changes.
        val annotated = remember(text, spanStyles, onLinkClick) {
            buildAnnotatedString {
                var last = 0
                url.findAll(text).forEach { match ->
                    append(text, last, match.range.first)
                    withLink(LinkAnnotation.Clickable(match.value, TextLinkStyles(spanStyles)) { onLinkClick(match.value) }) {
                        append(match.value)
                    }
                    // The match range is inclusive, so the next plain run starts one past its last
                    // character.
                    last = match.range.last + 1
                }
                append(text, last, text.length)
            }
        }
        Text(annotated, modifier)
    }
}
