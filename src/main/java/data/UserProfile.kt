package data

import kotlinx.serialization.Serializable

/** The signed-in user as the server describes them; [qrCode] is the code of their ID card. */
@Serializable
data class UserProfile(
    val uid: String,
    val account: String = "",
    val nickname: String = "",
    val qrCode: String = "",
    val isVip: Boolean = false,
    val bookmarkCount: Int = 0,
    val token: String? = null,
)
