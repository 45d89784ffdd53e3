package app.colors

/** The page whose remote config (its advertisements) a route reloads: the advertisement positions. */
typealias ThemeColors = app.advertisement.AdvertisementPosition
