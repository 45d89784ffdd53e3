package app.ads

import kotlinx.serialization.Serializable

/** An advertisement: its image, and the link a tap opens. */
@Serializable
data class Advertisement(val id: String, val image: String, val link: String = "")
