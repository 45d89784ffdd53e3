package account.businesscoop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import ui.video.ContextResultHolder
import kotlin.coroutines.Continuation

/**
 * Loads the business cooperation contacts into [viewModel]'s list; its loading flag is
 * up while they load (the page shows the loading indicator).
 */
class CameraInitCoroutine(
    private val viewModel: BusinessCoopContactsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        // A failed load is dropped. The list keeps its previous contacts and the flag still goes
        // down.
        runCatching { viewModel.contactRepository.getContacts() }.onSuccess { viewModel.uiState.value = it }
        viewModel.loading.value = false
    }
}

/** Opens the first business cooperation contact through [holder] once the contacts are loaded. */
class CameraHolderCoroutine(
    private val viewModel: BusinessCoopContactsViewModel,
    private val holder: ContextResultHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends until the list holds at least one contact. It never completes while the
        // list stays empty.
        holder(viewModel.uiState.first { it.isNotEmpty() }.first())
    }
}
