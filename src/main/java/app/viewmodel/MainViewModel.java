/*
 * Holds page, settings and cache repositories plus a ChapterController, three boolean state flows
 * for loading, error and empty that start false, and a presenter that wraps a MainFlowFactory flow
 * in a MappedFlow. The constructor does all the setup and also launches MainStartCoroutine.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelKt;

import navigator.ChapterController;
import flows.MappedFlow;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import repository.CacheRepository;
import repository.PageRepository;
import repository.SettingsRepository;

public final class MainViewModel extends app.ui.component.BaseViewModel {
	public static final int DEFAULT_FLAG = 0;
	public final MappedFlow presenter;
	public final PageRepository pageRepository;

	public final SettingsRepository settingsRepository;
	public final CacheRepository cacheRepository;
	public final ChapterController store;
	public final MutableStateFlow<Boolean> loadingState;
	public final MutableStateFlow<Boolean> loadingStateView;
	public final MutableStateFlow<Boolean> errorState;
	public final MutableStateFlow<Boolean> errorStateView;
	public final MutableStateFlow<Boolean> emptyState;
	public final MutableStateFlow<Boolean> emptyStateView;

	public MainViewModel(PageRepository pageRepository,
                         SettingsRepository settingsRepository,
                         CacheRepository cacheRepository,
                         ChapterController store) {
	super();
        loadingState = StateFlowKt.MutableStateFlow(false);
        // The View field is the same object, not a copy, so a value set through loadingState
        // reaches collectors of loadingStateView; the error and empty pairs work the same way.
        loadingStateView = loadingState;
        errorState = StateFlowKt.MutableStateFlow(false);
        errorStateView = errorState;
        emptyState = StateFlowKt.MutableStateFlow(false);
        emptyStateView = emptyState;
        this.pageRepository = pageRepository;
        this.settingsRepository = settingsRepository;
        this.cacheRepository = cacheRepository;
        this.store = store;
        // The lazy value is read at once, so the factory runs here; it receives this after the
        // repositories and store are assigned but while presenter is still unset.
        Flow<?> value = (Flow<?>) LazyKt.lazy(new MainFlowFactory(this, 2)).getValue();
        this.presenter = new MappedFlow(
            value, 21
        );
        // Launched last, after presenter is set, and cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainStartCoroutine(this, null));


    }

}
