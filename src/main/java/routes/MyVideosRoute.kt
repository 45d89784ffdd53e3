package routes

import kotlinx.serialization.Serializable
import model.ContentType

/** The "my videos" screen of one of the user's lists. */
@Serializable
data class MyVideosRoute(val type: ContentType)
