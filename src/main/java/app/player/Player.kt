package app.player

import app.playback.PlayerHolder
import app.videolist.VideoItem
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** A playback speed, as a factor of normal speed. */
data class PlaybackSpeed(val value: Float)

/** A video in a playlist. */
data class VideoListItem(val video: VideoItem)

/** The video player: one [PlayerHolder] per screen. */
val playerModule = module {
    /**
     * The application context keeps the holder, which outlives the activity, from holding a
     * reference to the activity.
     */
    viewModel { PlayerHolder(androidContext().applicationContext) }
}
