package app.cms.ui

/** A tap on a long-video card, given the card's item. */
typealias LongVideoClickAction = (Any?) -> Any?
