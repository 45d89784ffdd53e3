/*
 * Is the activity of the video screen. Its content is composed by VideoActivityLambda kind 1, and
 * start opens it with the video's "id" and "cover-url" extras.
 */
package com.paulkman.nova

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.main.VideoActivityLambda
import app.video.VideoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The video screen: plays the video of the "id" extra, showing its "cover-url" until it loads. */
class VideoActivity : ComponentActivity() {
    /**
     * Koin creates the view model lazily on first access and scopes it to this activity.
     */
    private val viewModel: VideoViewModel by viewModel()

    /**
     * Gives out the private view model.
     */
    fun screenViewModel(): VideoViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { VideoActivityLambda(this, 1)(currentComposer, 0) }
    }

    companion object {
        /**
         * Both extras are always set, so the screen never sees a missing id or cover URL from this
         * path.
         */
        fun start(context: Context, id: String, coverUrl: String) = context.startActivity(
            Intent(context, VideoActivity::class.java).putExtra("id", id).putExtra("cover-url", coverUrl)
        )
    }
}
