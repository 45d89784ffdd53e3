package data

import androidx.paging.PagingSource
import app.video.ComicItem
import app.videolist.VideoItem
import repository.UserRepository

/** The user's lists (Like, History, Favorite: [type] is the name) of comics, novels, short videos and videos. */
class MyListsRepository(private val users: UserRepository) {
    /**
     * The type is lowercased to form the collection name, so "Like" and "like" reach the same
     * list.
     */
    fun comics(type: String): PagingSource<Int, Comic> = users.collection<Comic>("comics", type.lowercase()).pagingSource()

    fun novels(type: String): PagingSource<Int, Novel> = users.collection<Novel>("novels", type.lowercase()).pagingSource()

    fun shortVideos(type: String): PagingSource<Int, ShortVideo> =
        users.collection<ShortVideo>("shorts", type.lowercase()).pagingSource()

    /**
     * Videos come back as ComicItem cards, not as a video model of their own.
     */
    fun videos(type: String): PagingSource<Int, ComicItem> =
        users.collection<ComicItem>("videos", type.lowercase()).pagingSource()
}
