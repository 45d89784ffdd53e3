package app.locals

import ui.style.BorderParams

object ShortVideoListThemes {
    /** The short video list's default theme: covers in the default frame, everything else at its default. */
    val defaultListTheme = ShortVideoListScreenThemeData(videoCoverStyle = BorderParams())
}
