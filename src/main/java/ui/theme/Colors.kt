package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The palette of the feature screens' theme defaults. Capitalised entries belong to the dark
 * reading screens (light text on black), lower-case ones to the light screens.
 */
object ColorPalette {
    /**
     * PrimaryText and primaryText would both get the JVM getter getPrimaryText. Renaming this one
     * keeps the two apart; Kotlin callers still use the property name.
     */
    @get:JvmName("getPrimaryTextOnDark")
    val PrimaryText = Color(0xFFEEEEEE)
    val SecondaryText = Color(0xFF999999)
    val ControlBackground = Color(0xFF2E2E2E)
    val primaryText = Color(0xFF333333)
    val textOnDark = Color(0xFFE6E6E6)
    val highlight = Color(0xFFFFC107)
    val cardContent = Color(0xFF5A3300)
    val iconTint = Color(0xFF666666)
    val secondaryIcon = Color(0xFFB3B3B3)
    val leadingIconTint = Color(0xFF999999)
    val trailingIconTint = Color(0xFF999999)
    val inputBackground = Color(0xFFF2F2F2)
    val panelBackground = Color(0xFF1F1F1F)
    val platformBorder = Color(0xFF444444)
    val searchFieldColor = Color(0xFF474747)
    val secondaryBackground = Color(0xFFF7F7F7)
    val selectedBackground = Color(0xFFFFF1E0)
    /**
     * Black with alpha in the top byte, so the shadow is translucent.
     */
    val shadow = Color(0x33000000)
    val tabBarContent = Color.White
    val dividerColor = Color(0xFF2C2C2C)
    val headerBackground = Color(0xFF1A1A1A)
}

/** The app theme's colours (the root theme and the screens it styles). */
object ThemeColors {
    val textPrimary = Color(0xFF333333)
    val textSecondary = Color(0xFF999999)
    val textTertiary = Color(0xFF666666)
    val textEmphasis = Color(0xFF1A1A1A)
    val textMuted = Color(0xFFB2B2B2)
    val borderMuted = Color(0xFFDDDDDD)
    val chipBackground = Color(0xFFF2F2F2)
    val inputBackground = Color(0xFFF2F2F2)
    val highlight = Color(0xFFFF4D7E)
    val LockButtonBackground = Color(0x66000000)
    /** Text, summary and chapter button colours of the dark comic screens. */
    val primaryText = Color(0xFFEEEEEE)
    val summaryText = Color(0xFF999999)
    val buttonBackground = Color(0xFF2E2E2E)
}

object AppColors {
    /** The accent surface: tags, search icon and selected borders. */
    val surface = Color(0xFFFF4D7E)
    val dialogGoldText = Color(0xFFC8A064)
}

object GradientColors {
    val colors: List<Color> = listOf(Color(0xFFFF8A65), Color(0xFFFF4D7E))
}

object IconDefaults {
    /** Tint of an active (filled) favourite icon. */
    val activeTint = Color(0xFFFC413E)
    val likeTint = Color(0xFFFF4D7E)
}
