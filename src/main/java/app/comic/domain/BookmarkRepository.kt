package app.comic.domain

import config.AccountType
import data.Comic
import repository.UserRepository

/** The signed-in user's bookmarked comics on the server (their "favorite" list); fails when nobody is signed in. */
class BookmarkRepository(private val users: UserRepository) {
    private val list = AccountType.Favorite.list

    suspend fun isBookmarked(comicId: String): Boolean = users.contains(list, KIND, comicId)

    suspend fun add(comicId: String) = users.addTo(list, KIND, comicId)

    suspend fun remove(comicId: String) = users.removeFrom(list, KIND, comicId)

    /**
     * Returns only the first 100 bookmarks, read from offset 0. Any beyond that are not returned.
     */
    suspend fun getBookmarks(): List<Comic> = users.collection<Comic>(KIND, list).load(0, 100).items

    private companion object {
        const val KIND = "comics"
    }
}
