package tabs

/** The list a tab route shows: the user's likes, history or favourites. */
typealias TabType = model.ContentType
