package common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.theme.LocalLoadingTheme

/** What an empty list shows: the theme's empty-state image, or a line of text without one. */
@Composable
fun EmptyView(modifier: Modifier = Modifier) {
    val res = LocalLoadingTheme.current.emptyDrawableRes
    // The modifier goes on whichever shows: the image, sized 160dp, or the text.
    if (res != null) {
        Image(painterResource(res), contentDescription = null, modifier = modifier.size(160.dp))
    } else {
        Text("暫無資料", modifier)
    }
}
