package slot

/** The positions banners are spread over (DispatchLambda kind 3), each with its server key. */
typealias BannerSlot = app.advertisement.AdvertisementPosition
