package app.theme

// Supplies theme data with every value at its default.
val defaultCMSScreenThemeData: () -> CMSScreenThemeData = { CMSScreenThemeData() }
