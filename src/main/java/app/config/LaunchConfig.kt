package app.config

/**
 * An announcement from the server. [title] is its text (shown linkified, and the key that marks it
 * dismissed); [body] and [buttonText] label the primary and secondary buttons, which open
 * [detailUrl] and [actionUrl].
 */
data class AnnouncementData(
    val title: String,
    val body: String? = null,
    val buttonText: String? = null,
    val actionUrl: String? = null,
    val detailUrl: String? = null,
) {
    /** The text under the name the Java side reads (FindFirstMatch). */
    @JvmField val text = title
}

/** A remote on/off setting read at one moment. */
data class ConfigFlag(val value: Boolean)

/** The notice shown once after the first sign-in. */
data class LoginNotice(
    val title: String = "登入提示",
    val message: String = "您已使用訪客帳號登入。請到「我的」保存身份卡，更換裝置或重新安裝時可用它找回帳號。",
)

/** An item the user picked (MainViewModel.selections). */
data class SelectionItem(val id: String)

/** How an app update must be taken. */
enum class UpdateType { Force, Optional }

/** A newer app version from the server: [type], and the download addresses of its APK. */
data class ApkUpdateState(
    val type: UpdateType,
    val version: String,
    val description: String,
    val apkUrls: List<String>,
)

/** The result of timing one server line. */
sealed interface SpeedResult {
    val line: String
}

/** [line] answered in [millis] ms. */
data class SpeedSuccess(override val line: String, val millis: Long) : SpeedResult

/** [line] failed with [error]. */
data class SpeedFailure(override val line: String, @JvmField val error: Throwable) : SpeedResult
