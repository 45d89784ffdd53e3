/*
 * Holds the search screen's styling values in one immutable data class. Every field has a default,
 * so callers can pass only the values they want to override and derive variants with copy.
 */
package ui.search.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.component.Background
import app.ui.component.BackgroundFactory
import app.ui.component.ButtonStyle
import nova.app.R

/**
 * Fields typed as nullable default to null, so code reading them must handle the absent case. The
 * top bar defaults to a transparent solid-colour background with 8 dp of top and end padding.
 */
data class SearchScreenThemeData(
    val topAppBarBackground: Background = BackgroundFactory.fromBrush(SolidColor(Color.Transparent)),
    val topAppBarContentPadding: PaddingValues = PaddingValues(
        top = 8.dp,
        end = 8.dp,
    ),
    val background: Background? = null,
    val searchInputTextStyle: TextStyle = TextStyle(),
    val searchInputHintStyle: TextStyle = TextStyle(),
    val searchTextInputBackground: Brush = SolidColor(Color.Gray),
    val searchIconTint: Color? = null,
    val searchTextInputShape: Shape = RoundedCornerShape(99.dp),
    val searchButtonStyle: ButtonStyle? = null,
    val clearButtonTint: Color = Color.White,
    val cursorBrush: Brush? = null,
    val placeholder: Int? = null,
    val darkStatusBarIcon: Boolean? = null,
    val selectedTabTextStyle: TextStyle? = null,
    val unselectedTabTextStyle: TextStyle? = null,
    val historyClearIcon: Int = R.drawable.nova_core_ui_ic_cross,
    val historyClearIconTint: Color = Color.Unspecified,
)
