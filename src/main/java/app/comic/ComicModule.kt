/*
 * Registers the comic, novel and reader view models and two singletons with Koin. Definitions that
 * read p.get() take their first argument from parametersOf where they are requested; everything
 * else is resolved by type.
 */
package app.comic

import app.detail.ComicDetailViewModel
import app.event.ComicEventQueue
import app.shelf.ComicBookmarkViewModel
import app.shelf.ReadingLogViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The comic and novel screens' view models; the repositories come from the data modules. */
val comicModule = module {
    // Besides the parameter, ten dependencies are resolved by type.
    viewModel { p -> ComicReaderViewModel(p.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { p -> ComicListViewModel(p.get(), get()) }
    viewModel { p -> ComicDetailViewModel(p.get(), get()) }
    viewModel { ComicBookmarkViewModel(get()) }
    viewModel { ReadingLogViewModel(get()) }
    // A single queue shared by everything that injects it.
    single { ComicEventQueue() }
    viewModel { p -> app.novel.NovelListViewModel(p.get(), get()) }
    viewModel { reader.ReaderViewModel(get(), get()) }
    single { app.novel.model.NovelReadPositionDao(get()) }
}
