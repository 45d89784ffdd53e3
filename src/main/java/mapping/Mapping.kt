package mapping

import app.config.ComicViewModel
import app.video.ComicItem

/** The video card's data of a listed video: the item itself. */
fun ComicViewModel.getEntry(): ComicItem = this
