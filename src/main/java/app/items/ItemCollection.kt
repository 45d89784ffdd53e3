package app.items

/** The banners of a banner row. */
typealias ItemCollection = List<app.ads.Advertisement>
