package app.model

/** What started a refresh: a pull on the list, or the app itself behind a loading overlay. */
enum class RefreshSource { SwipeRefresh, Dialog }

/** A refresh in progress, started by [source]; [id] tells successive refreshes apart. */
data class RefreshState(val source: RefreshSource, val id: Int)
