package app.action

/** Asks a list for its next batch of items ("換一批"). */
typealias RefreshAction = () -> Unit
