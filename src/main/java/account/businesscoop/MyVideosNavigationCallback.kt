package account.businesscoop

import model.ContentType
import navigation.AppNavigatorImpl
import navigation.addEntry
import routes.MyVideosRoute

class MyVideosNavigationCallback(
    private val owner: MyProfileViewModel,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(entry: Any) {
        // kind 0 hands the entry to the navigator, any other kind opens the list for a content type
        when (kind) {
            0 -> {
                owner.chapterController.addEntry(entry)
            }

            else -> {
                // The cast throws ClassCastException if an entry that is not a ContentType arrives
                // here.
                val entry = entry as ContentType
                // This branch only works when the controller is an AppNavigatorImpl; any other
                // implementation makes the cast throw.
                val controller = owner.chapterController
                (controller as AppNavigatorImpl).eventSink.navigate(
                    MyVideosRoute(entry),
                )
            }
        }
    }
}
