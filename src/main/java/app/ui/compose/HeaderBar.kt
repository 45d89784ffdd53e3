/*
 * Draws the CMS head's 48 dp bar: a rounded, translucent search pill that takes the spare width
 * and calls onClick, followed by a filter icon at the end that calls onClose.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bewi.ixl.sez.tutf.R

/** The CMS head's bar: a search box ([onClick]) and the panel button at its end ([onClose]). */
@Composable
fun HeaderBar(modifier: Modifier, onClick: () -> Unit, onClose: () -> Unit) {
    Row(modifier.height(48.dp), verticalAlignment = Alignment.CenterVertically) {
        // The 17 dp corner radius is half the 34 dp height, so the pill's ends are fully round.
        // clickable comes before padding, so the padded edges answer taps too.
        Row(
            Modifier.weight(1f).height(34.dp).background(Color(0x33FFFFFF), RoundedCornerShape(17.dp))
                .clickable(onClick = onClick).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The search icon carries a content description, while the filter icon below has none.
            Image(painterResource(R.drawable.ic_search), "搜索", Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text("搜索", color = Color(0xFF999999), fontSize = 14.sp)
        }
        // The start padding sits outside clickable, so the 12 dp gap next to the pill does not
        // respond to taps; only the 24 dp icon calls onClose.
        Image(painterResource(R.drawable.ic_filter), null, Modifier.padding(start = 12.dp).size(24.dp).clickable(onClick = onClose))
    }
}
