/*
 * Builds the business-cooperation contacts' state. At construction it takes the contacts flow from
 * the shared contacts state and makes one loading flag, exposed under two names. It then launches
 * CameraInitCoroutine in the view-model scope, which raises the flag, fills the list from the
 * repository and lowers the flag again.
 */
package account.businesscoop;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import cameradata.BusinessContactRepository;
import cameradata.BusinessContactsState;
import navigator.ChapterController;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the business-cooperation contacts and their loading flag, and starts loading them on
 * construction.
 */
public final class BusinessCoopContactsViewModel extends ViewModel {
    public final BusinessContactRepository contactRepository;
    public final MutableStateFlow<Boolean> loading;
    /**
     * This is the same flow object as loading, so a write through either field is seen through
     * both.
     */
    public final MutableStateFlow<Boolean> loadingFlow;
    public final ChapterController navigator;
    public final MutableStateFlow<List<String>> uiState;

    public BusinessCoopContactsViewModel(BusinessContactRepository contactRepository,
                                         BusinessContactsState contactsState,
                                         ChapterController controller) {
        this.contactRepository = contactRepository;
        this.navigator = controller;
        // No new flow is made here: the list is the one held by contactsState, so contacts loaded
        // here show wherever that holder's contacts are read.
        this.uiState = contactsState.stateHolder.contacts;
        // Loading starts as false until CameraInitCoroutine sets it.
        MutableStateFlow<Boolean> loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.loading = loading;
        this.loadingFlow = loading;
        // The launch comes after every field is set, because the coroutine reads
        // contactRepository, loading and uiState from this instance. It is cancelled when the
        // view-model scope is cleared.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new CameraInitCoroutine(this, null));
    }
}
