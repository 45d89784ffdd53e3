/*
 * Refreshes popup ads per category while moving dialogState through Loading, then Success or
 * Error.
 */
package app.home

/**
 * 重新整理廣告
 */
internal suspend fun MainViewModel.RefreshAdCategories(categories: Collection<AdCategory>) {
    try {
        // Returns at once while dialogState is Loading, so overlapping calls do not start a second
        // refresh.
        if (dialogState.value is DialogState.Loading)
            return

        dialogState.value = DialogState.Loading
        // An empty collection means refreshing all five categories.
        val targetCategories = if (categories.isEmpty())
            listOf(
                AdCategory.Channel,
                AdCategory.Section,
                AdCategory.InSection,
                AdCategory.ShortVideo,
                AdCategory.Popup
            )
        else
            categories
        targetCategories.forEach { category ->
            refreshPopupAds(category)
        }
        dialogState.value = DialogState.Success(Unit)
    } catch (e: Throwable) {
        e.printStackTrace()
        logger.error("重新整理廣告錯誤(" + e.localizedMessage + ")")
        dialogState.value = DialogState.Error(e)
    }
}
