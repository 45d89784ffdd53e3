/*
 * Groups the data-layer Koin definitions into modules: the network client and connectivity holder,
 * the local database and its users, the DataStore preferences, the repositories and the
 * dispatchers. Every definition is a single, so each type is built once when first requested and
 * then shared. Constructor arguments come from get(), resolved by type from whichever loaded
 * module defines them. The network client reaches the session token through a lambda over the
 * preference store. SessionRepository gets UserRepository through a lazy, so it does not need it
 * while it is being built.
 */
package app.di

import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.comic.domain.BookmarkRepository
import app.comic.domain.ComicRepository
import app.comic.domain.DownloadRepository
import app.comic.domain.HistoryRepository
import app.comic.domain.ImageRepository
import app.comic.domain.ProgressRepository
import app.comic.domain.SourceRepository
import app.coroutines.AppDispatchers
import app.network.NetworkCallbackHolder
import app.nova.dispatch.DataStoreDelegate
import app.repository.AdsRepository
import app.repository.AnnouncementRepository
import app.repository.AppConfigRepository
import app.repository.AppVersionRepository
import app.repository.CdnHealthChecker
import app.repository.ComicReadPositionDao
import app.repository.LandingPageRepository
import app.repository.LocalDatabase
import app.repository.RemoteConfigRepository
import app.speed.data.NetworkClient
import app.speed.data.PriorityCache
import app.speed.data.SpeedSource
import cameradata.BusinessContactRepository
import cameradata.BusinessContactsState
import configuration.AppConfig
import data.BusinessRepository
import data.MyListsRepository
import debug.DebugMode
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import repository.CacheRepository
import repository.CmsRepository
import repository.PageRepository
import repository.PreferenceStore
import repository.RegisterRepository
import repository.SessionRepository
import repository.SettingsRepository
import repository.UserRepository
import repository.VideoRepository
import settings.SettingsStore

/** The app's client for its server (its address: the "nova.server" setting) and the device's connection. */
val networkModule = module {
    single {
        val store = get<PreferenceStore>()
        // The lambda reads the token from the store each time the client invokes it, so a token
        // saved after sign-in is picked up without rebuilding the client.
        NetworkClient(token = { store.get(SessionRepository.TOKEN) })
    }
    // Takes the platform ConnectivityManager from the application context.
    single { NetworkCallbackHolder(androidContext().getSystemService(ConnectivityManager::class.java)!!) }
    single { SpeedSource(get(), get()) }
}

/** The device's SQLite database and what is kept in it. */
val databaseModule = module {
    single { LocalDatabase(androidContext()) }
    single { ComicReadPositionDao(get()) }
    single { HistoryRepository(get()) }
    single { CacheRepository(get(), androidContext()) }
}

/** The app's DataStore preferences, the file "settings". */
private val Context.settings by DataStoreDelegate("settings")

/** The DataStore preferences file "settings", and what is kept in it. */
val preferencesModule = module {
    // Binds the property-delegated store so other definitions can take it by type.
    single<DataStore<Preferences>> { androidContext().settings }
    single { PreferenceStore(get()) }
    // UserRepository is resolved only when SessionRepository first reads the lazy, not while this
    // single is being built.
    single { SessionRepository(get(), lazy { get<UserRepository>() }) }
    single { SettingsRepository() }
    // Fully qualified because androidx's Preferences is already imported for the DataStore type.
    single { app.speed.data.Preferences(get()) }
    single { PriorityCache(get()) }
    single { DebugMode(get()) }
}

/** The repositories the view models read and write the app's data through. */
val repositoryModule = module {
    single { UserRepository(get(), get(), get()) }
    single { RegisterRepository(get(), get()) }
    single { PageRepository(get()) }
    single { VideoRepository(get()) }
    single { CmsRepository(get(), get()) }
    single { AdsRepository(get()) }
    single { AnnouncementRepository(get()) }
    single { AppConfigRepository(get()) }
    single { RemoteConfigRepository(get()) }
    single { AppVersionRepository(get(), get()) }
    single { LandingPageRepository(get()) }
    single { CdnHealthChecker(get(), get()) }
    single { MyListsRepository(get()) }
    single { ComicRepository(get(), get()) }
    single { BookmarkRepository(get()) }
    single { ImageRepository(get()) }
    single { ProgressRepository() }
    single { DownloadRepository() }
    single { SourceRepository() }
    single { SettingsStore(get()) }
    single { AppConfig(get()) }
    single { BusinessRepository(get()) }
    single { BusinessContactRepository(get()) }
    single { BusinessContactsState() }
    single { Analytics() }
}

/**
 * Registers the AppDispatchers object itself, so every get() hands out that same object.
 */
val dispatchersModule = module {
    single { AppDispatchers }
}
