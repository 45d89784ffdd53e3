/*
 * Loads the update landing link; a non-empty link goes to onLink, while an empty result or a
 * thrown error goes to onError.
 */
package app.home

/**
 * 載入登陸頁
 */
internal suspend fun MainViewModel.LoadLandingPage(
    onError: (Throwable) -> kotlin.Unit,
    onLink: (String) -> kotlin.Unit,
) {
    try {
        val link = landingPageRepo.load(LinkType.Update)
        if (!link.isNullOrEmpty())
            onLink(link)
        else
            onError(Throwable("Landing page link is null."))
    } catch (e: Throwable) {
        onError(e)
    }
}
