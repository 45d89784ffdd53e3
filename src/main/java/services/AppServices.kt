package services

import android.content.ComponentCallbacks
import android.content.Context
import navigator.ChapterController
import org.koin.android.ext.android.get

/** What a CMS page needs from the app: its navigator, from the application's Koin. */
class AppServices(val navigator: ChapterController) {
    companion object {
        /**
         * Any Context works here. Its application context is the Application, which implements
         * ComponentCallbacks, the receiver of Koin's get(). The type fetched, ChapterController,
         * follows from the constructor.
         */
        fun from(context: Context) = AppServices((context.applicationContext as ComponentCallbacks).get())
    }
}
