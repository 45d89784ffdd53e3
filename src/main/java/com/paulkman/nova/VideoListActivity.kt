package com.paulkman.nova

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.main.VideoListActivityLambda
import codec.QueryCodec
import cover.CoverOrientation
import layout.ListLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import videolist.VideoListViewModel

/**
 * A filtered video list: the query of the "q" extra, laid out and sorted as the other extras say
 * (DispatchLambda kind 5 sets them all); the "t" title shows in the bar over it.
 */
class VideoListActivity : ComponentActivity() {
    /**
     * Lazy, because the intent is read at first use, after the activity is attached. Without a "q"
     * extra the query is null.
     */
    val pageState = lazy { intent.getStringExtra("q")?.let(QueryCodec::decode) }
    val actorId = lazy { intent.getStringExtra("actor-id") }
    /**
     * A missing layout extra, or one of another type, falls back to Grid. Orientation falls back
     * to Landscape in the same way.
     */
    val layout = lazy { intent.getSerializableExtra("layout") as? ListLayout ?: ListLayout.Grid }
    val showAdvertisement = lazy { intent.getBooleanExtra("show-advertisement", false) }
    val sortByRandom = lazy { intent.getBooleanExtra("video-sort-by-random", false) }
    val coverOrientation = lazy { intent.getSerializableExtra("video-cover-orientation") as? CoverOrientation ?: CoverOrientation.Landscape }
    val refreshOnResume = lazy { intent.getBooleanExtra("refresh-on-resume", false) }
    /**
     * Koin's viewModel() returns a Lazy. The view model is created on first access.
     */
    val listViewModel = viewModel<VideoListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { VideoListActivityLambda(this, 1)(currentComposer, 0) }
    }

    /**
     * start never sets "actor-id", so actorId is null for lists opened here. "t" may also be null.
     */
    companion object {
        /** Opens the list of [query] with the extras' defaults: a grid of landscape covers, no advertisement. */
        fun start(context: Context, query: query.ComicPageState, title: String?, sortByRandom: Boolean) = context.startActivity(
            Intent(context, VideoListActivity::class.java)
                .putExtra("q", QueryCodec.encode(query))
                .putExtra("layout", ListLayout.Grid)
                .putExtra("show-advertisement", false)
                .putExtra("video-cover-orientation", CoverOrientation.Landscape)
                .putExtra("t", title)
                .putExtra("refresh-on-resume", false)
                .putExtra("video-sort-by-random", sortByRandom)
        )
    }
}
