package promo

/** The link of a promotion, opened in the browser. */
data class PromoLink(val url: String)
