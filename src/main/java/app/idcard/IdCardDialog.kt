/*
 * Shows a fixed-size ID card in a Compose dialog. ShowIdCardDialog reads the hosting View and
 * hands it, with the caller's data, to DialogContent. DialogContent stacks a theme-supplied
 * background under a bottom-anchored column holding a QR image built from qrcode, the uid, a save
 * button and a tappable site address. A close button sits in the top-right corner. Outside taps,
 * back presses and the close button all end in the same onDismiss callback.
 */
package app.idcard

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.koin.androidx.compose.koinViewModel
import account.businesscoop.BusinessCoopViewModel
import app.ui.component.ButtonComponents
import app.ui.component.ButtonStyle
import qr.createQrCodeBitmap
import theme.LocalSettingThemeExtend

@Composable
fun ShowIdCardDialog(uid: String, qrcode: String, onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            val view = LocalView.current
            DialogContent(uid, qrcode, onDismiss, view)
        }
    )
}

@Composable
fun DialogContent(uid: String, qrcode: String, onDismiss: () -> Unit, view: View) {
    // The card has a fixed 290 by 508 dp size, and the clip keeps the cropped background and all
    // children inside the rounded corners.
    Box(
        modifier = Modifier.size(width = 290.dp, height = 508.dp).clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        val theme = LocalSettingThemeExtend.current

        // Crop scales the image to cover the whole box while keeping its aspect ratio, so its
        // edges may be cut off.
        Image(
            painter = painterResource(theme.idCardBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Aligning the column to BottomCenter leaves the upper part of the background visible
        // above the content.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // remember has no key, so the bitmap is built only on first composition. A
                // different qrcode passed in later recompositions keeps showing the old image.
                val logo = remember {
                    createQrCodeBitmap(qrcode).asImageBitmap()
                }
                // Both Row children take weight 1f, so they split the width left after the 8 dp
                // spacer equally. For example, 290 minus 32 dp padding is 258, minus 8 is 250,
                // giving each side 125 dp. aspectRatio(1f) then makes the QR image a 125 dp
                // square.
                Image(
                    bitmap = logo,
                    contentDescription = null,
                    modifier = Modifier.weight(1f)
                        .aspectRatio(1f)
                        .background(Color.White, RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Fit,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = "身份卡",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 34.sp,
                            fontWeight = FontWeight.W900,
                            shadow = Shadow(
                                color = Color.Black,
                                offset = Offset(x = 0f, y = 2.0f),
                                blurRadius = 4f,
                            ),
                        )
                    )
                    Text(
                        text = "用戶 $uid",
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.body1.copy(
                            fontWeight = FontWeight.W700,
                        )
                    )
                    Text(
                        text = "用于找回帐号。建议保存，请勿泄露。",
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.caption,
                    )
                }
            }

            val coroutineScope = rememberCoroutineScope()
            val context = LocalContext.current
            // saveScreenshotClick is called while composing, and the lambda it returns becomes
            // onClick. The call is repeated on every recomposition of this scope.
            ButtonComponents.EnabledButton(
                modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
                style = theme.saveIdCardButtonStyle,
                title = "截圖保存圖片",
                textStyle = ButtonStyle.defaultTitleStyle,
                onClick = saveScreenshotClick(coroutineScope, view, context)
            )

            // The domain is read from siteInfo once per recomposition; this Text only updates
            // when that state is observed as a Compose State, otherwise the shown address can lag
            // behind the view model.
            val businessCoopVM = koinViewModel<BusinessCoopViewModel>()
            // The domain is interpolated as is. An empty domain would yield just the scheme, and
            // the same string is both shown and opened.
            val baseUrl = "https://${businessCoopVM.siteInfo.value.domain}"
            Text(
                text = "官網地址：$baseUrl",
                modifier = Modifier.padding(top = 8.dp).clickable {
                    context.openUrl(baseUrl)
                },
                style = MaterialTheme.typography.overline.copy(color = Color.White),
            )
        }

        // Declared last in the Box, the close button is drawn above the background and column.
        // This keeps it visible and lets it receive taps in the top-right corner.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.TopEnd),
            content = {
                Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
            },
        )
    }
}
