package app.comic.domain

import androidx.paging.PagingSource
import app.data.DataSource
import app.data.Page
import app.data.ServerJson
import app.speed.data.NetworkClient
import config.AccountType
import data.Comic
import data.ComicChapter
import data.ComicFilters
import kotlinx.serialization.json.decodeFromJsonElement
import repository.UserRepository

/** The server's comics: filtered pages, one comic with its chapters, a chapter's pages, the filters. */
class ComicRepository(private val client: NetworkClient, private val users: UserRepository) {
    /**
     * Every comic read goes through this source. getComics turns pages into offsets: page 3 with
     * size 20 starts at 40, and a page below 1 starts at 0.
     */
    private val comics = DataSource<Comic>(client, "/api/comics")

    /** The [page]-th (from 1) [size] comics that [params] (tags, category, region, sort, q, ...) select. */
    suspend fun getComics(params: Map<String, String>, page: Int, size: Int): Page<Comic> =
        comics.load((page - 1).coerceAtLeast(0) * size, size, params)

    /** The comics that [params] select, paged by offset. */
    fun pagingSource(params: Map<String, String>): PagingSource<Int, Comic> = comics.pagingSource(params)

    suspend fun getComic(id: String): Comic = comics.item(id)

    suspend fun getChapter(comicId: String, chapterId: String): ComicChapter =
        ServerJson.decodeFromJsonElement(client.get("/api/comics/$comicId/chapters/$chapterId"))

    /**
     * The server's reply is decoded with ServerJson. A reply of the wrong shape throws instead of
     * returning.
     */
    suspend fun getFilters(): ComicFilters = ServerJson.decodeFromJsonElement(client.get("/api/filters/comics"))

    /** The comics of the user's [type] collection. */
    fun pagingSource(type: AccountType): PagingSource<Int, Comic> =
        users.collection<Comic>("comics", type.list).pagingSource()
}
