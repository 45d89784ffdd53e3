/*
 * Provides shared building blocks styled by composition locals: a loading indicator from the
 * loading theme, a 48dp back-arrow bar, and a message styled like a snackbar.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ui.theme.LocalLoadingTheme
import ui.theme.LocalSnackbarStyle

/** The theme's full-screen loading animation, looping; a spinner when the theme has none. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    val res = LocalLoadingTheme.current.fullscreenLoadingRes
    // With no animation resource in the theme, a plain spinner uses the modifier unchanged.
    if (res == null) {
        CircularProgressIndicator(modifier)
    } else {
        // The composition loads asynchronously and is null until ready; LottieAnimation draws
        // nothing meanwhile.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(res))
        // Only this branch forces 80dp; the spinner keeps its default size.
        LottieAnimation(composition, modifier.size(80.dp), iterations = LottieConstants.IterateForever)
    }
}

/** A 48dp bar: a back arrow calling [navigativeHandler] and [title] centred. */
@Composable
fun TopBar(title: String, modifier: Modifier = Modifier, navigativeHandler: () -> Unit) {
    Box(modifier.fillMaxWidth().height(48.dp)) {
        // The arrow is aligned to the start and the title to the box's centre, so the title stays
        // centred on the full width whatever the arrow's size.
        IconButton(onClick = navigativeHandler, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        // h6 with its colour replaced by LocalContentColor, so the title follows the surrounding
        // content colour rather than h6's own.
        Text(title, Modifier.align(Alignment.Center), style = MaterialTheme.typography.h6.copy(color = LocalContentColor.current))
    }
}

/** A short message on the theme's snackbar surface. */
@Composable
fun Toast(text: String, modifier: Modifier = Modifier) {
    val style = LocalSnackbarStyle.current
    // Background comes before padding, so the padding lies inside the styled shape around the
    // text.
    Text(text, modifier.background(style.background, style.shape).padding(horizontal = 16.dp, vertical = 10.dp), style = style.textStyle)
}
