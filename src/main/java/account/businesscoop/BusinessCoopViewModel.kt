package account.businesscoop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.qrcode.QrCode
import app.state.Failure
import app.state.Loading
import app.state.Success
import app.ui.component.BaseViewModel
import configuration.AppConfig
import data.BusinessRepository
import data.UserRepository
import debug.DebugMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.Navigator
import settings.SettingsStore

class BusinessCoopViewModel(
    private val userRepository: UserRepository,
    private val settingsStore: SettingsStore,
    private val businessRepository: BusinessRepository,
    private val navigator: Navigator,
    private val config: AppConfig,
    private val debugMode: DebugMode
) : BaseViewModel() {

    private val isReadOnly = false

    private val coopState = mutableStateOf<Any?>(null)
    /**
     * This is the same state object as coopState, so writes through it change what effects emits.
     */
    val coopSelection: MutableState<Any?> = coopState

    private val onCoopSelected: Flow<String>

    private val effects: Flow<String>

    private val onRetry: Flow<String>

    init {
        // One source flow shared by the three derived flows below
        val accountIdFlow = lazy { userRepository.getAccountId().asFlow() }
        onCoopSelected = accountIdFlow.value.map { it }
        // Reads coopState when each value is emitted, so a selection made later replaces the
        // account id from then on.
        effects = accountIdFlow.value.map { coopState.value as? String ?: it }
        onRetry = accountIdFlow.value.map { it }
    }

    /**
     * Each of these is computed on first access and cached for the ViewModel's lifetime.
     */
    val coopCount by lazy { businessRepository.getCoopCount() }
    val isStaffMode: Boolean by lazy { config.isStaffMode() }
    val siteInfo by lazy { settingsStore.siteInfo() }

    // The ID card the launch screen shows: [coopSelection] holds Loading, then Success with the
    // user's code or Failure; [selectedItem] is the same state, [message] the user's uid.
    val selectedItem: MutableState<Any?> get() = coopState
    val message: Flow<String?> get() = onCoopSelected

    /** Loads the user's ID-card code again. */
    fun retry() {
        coopState.value = Loading
        viewModelScope.launch {
            coopState.value = runCatching { userRepository.getProfile() }
                .fold({ Success(QrCode(it.qrCode)) }, { Failure(it) })
        }
    }

    fun dismiss() {
        coopState.value = null
    }
}
