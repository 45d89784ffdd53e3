package account.businesscoop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import ui.video.ContextResultHolder
import kotlin.coroutines.Continuation

/**
 * Loads the business cooperation contacts into [viewModel]'s list; its permissionGranted flag is
 * up while they load (the page shows the loading indicator).
 */
class CameraInitCoroutine(
    private val viewModel: CameraViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.permissionGranted.value = true
        runCatching { viewModel.cameraRepository.getContacts() }.onSuccess { viewModel.uiState.value = it }
        viewModel.permissionGranted.value = false
    }
}

/** Opens the first business cooperation contact through [holder] once the contacts are loaded. */
class CameraHolderCoroutine(
    private val viewModel: CameraViewModel,
    private val holder: ContextResultHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder(viewModel.uiState.first { it.isNotEmpty() }.first())
    }
}
