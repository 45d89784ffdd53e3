package app.image

/** An image that failed to load, as AsyncImage reports it to its onError. */
typealias ImageErrorState = coil.compose.AsyncImagePainter.State.Error
