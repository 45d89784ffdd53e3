/*
 * Holds the styling options for a CMS-style screen as one immutable value in which every field has
 * a default. Callers set only the fields they need, and copy can derive variants from a base
 * value. Nullable fields mean that no value is given. Non-null fields fall back to
 * Color.Unspecified, fixed dp paddings, or a search field brush at half the palette colour's
 * alpha.
 */
package app.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette
import app.ui.component.Background
import app.ui.component.ButtonStyle

/**
 * With a 99.dp corner size, any search field shorter than about 198.dp gets fully rounded ends,
 * because Compose limits each corner to half of the shape's shorter side.
 */
data class CMSScreenThemeData(
    val background: Background? = null,
    val topBannerLogo: Int? = null,
    val topBannerLogoSize: Dp? = null,
    val filterButtonStyle: ButtonStyle? = null,
    val filterIcon: Int? = null,
    val searchIcon: Int? = null,
    val searchIconTint: Color = Color.Unspecified,
    val searchFieldBackground: Brush = SolidColor(ColorPalette.searchFieldColor.copy(alpha = 0.5f)),
    val searchFieldShape: RoundedCornerShape = RoundedCornerShape(99.dp),
    val searchInputHintColor: Color? = null,
    val historyIcon: Int? = null,
    val topBannerButtonTint: Color = Color.Unspecified,
    val topBannerType: CmsTagType = CmsTagType.Type1,
    val topBannerBackground: Brush? = null,
    val sectionTitlePadding: PaddingValues = PaddingValues(top = 0.dp, end = 8.dp, bottom = 16.dp),
    val contentPadding: PaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
    val moreButtonStyle: ButtonStyle? = null,
    val refreshButtonStyle: ButtonStyle? = null,
    val tabIndicatorBackground: Brush? = null,
    val tabSelectedTextStyle: TextStyle? = null,
    val tabUnselectedTextStyle: TextStyle? = null,
    val extraBottomPadding: Dp = 8.dp,
    val iconUiTextStyle: TextStyle? = null,
    val belowSectionAdvPadding: PaddingValues = PaddingValues(bottom = 8.dp),
    val sectionBackgroundShape: Shape = RoundedCornerShape(0.dp)
)
