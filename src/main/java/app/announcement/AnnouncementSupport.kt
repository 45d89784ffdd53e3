package app.announcement

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The announcement dialog's header image and its width-to-height ratio (LocalAnnouncementIcon). */
data class AnnouncementHeaderData(val headerImageRes: Int? = null, val aspectRatio: Float = 3.08f)

/**
 * Opens [url] in a browser. [title], [exitFullScreenByBack] and [purchaseIfApplicable] go along as
 * extras for a web page screen that reads them.
 */
fun Context.toWebPage(
    url: String,
    title: String = "",
    exitFullScreenByBack: Boolean = false,
    purchaseIfApplicable: Boolean = false,
) {
    /**
     * ActivityNotFoundException reaches the caller when no app handles the link. NEW_TASK lets a
     * context that is not an activity start it.
     */
    startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .putExtra(Intent.EXTRA_TITLE, title)
            .putExtra("exit-full-screen-by-back", exitFullScreenByBack)
            .putExtra("purchase-if-applicable", purchaseIfApplicable)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}
