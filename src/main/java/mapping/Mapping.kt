package mapping

import app.config.ComicViewModel
import app.video.ComicItem

/** The video card's data of a listed video. */
fun ComicViewModel.getEntry(): ComicItem = ComicItem(id = id, title = title, cover = cover)
