/*
 * Exposes, for one AccountType, two observation flows and four paged flows drawn from the injected
 * repositories. The two observation flows are created only when first read. Each Pager is built
 * when the view model is constructed. cachedIn(viewModelScope) keeps loaded pages so that new
 * collectors can reuse them until the view model is cleared.
 */
package account.businesscoop

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import comic.ComicRepository
import config.AccountType
import navigation.Navigator
import navigator.ChapterController
import repository.PreferenceStore
import repository.RegisterRepository
import repository.SessionRepository
import repository.UserRepository

internal class AccountViewModel(
    val type: AccountType,
    val userRepository: UserRepository,
    val sessionRepository: SessionRepository,
    val registerRepository: RegisterRepository,
    val validator: ComicRepository,
    val preferences: PreferenceStore,
    val analytics: Analytics,
    val navigator: Navigator,
    val logger: ChapterController,
) : ViewModel() {
    /**
     * lazy delays the call to observe(type) until the first read, and every later read returns
     * that same flow instance.
     */
    val stateFlow by lazy { userRepository.observe(type) }
    val resultFlow by lazy { sessionRepository.observe(type) }

    // Paged lists, cached in the view model scope
    val emailFlow = Pager(PagingConfig(pageSize = 100, prefetchDistance = 2, enablePlaceholders = false)) {
        validator.pagingSource(type)
    }.flow.cachedIn(viewModelScope)
    val passwordFlow = Pager(PagingConfig(pageSize = 100, prefetchDistance = 2, enablePlaceholders = false)) {
        registerRepository.pagingSource(type)
    }.flow.cachedIn(viewModelScope)

    /**
     * Apart from pageSize 30, PagingConfig defaults apply here, so prefetchDistance equals the
     * page size and placeholders are enabled.
     */
    val accountState = Pager(PagingConfig(pageSize = 30)) {
        userRepository.pagingSource(type)
    }.flow.cachedIn(viewModelScope)
    val passwordState = Pager(PagingConfig(pageSize = 30)) {
        sessionRepository.pagingSource(type)
    }.flow.cachedIn(viewModelScope)
}
