package app.viewmodel;

import androidx.lifecycle.ViewModelKt;

import base.AppViewModel;
import controller.ChapterController;
import flows.MappedFlow;
import me.h0_2;
import flow.collect.i_2;
import flow.collect.r_2;
import flow.collect.x1_2;
import repository.CacheRepository;
import repository.PageRepository;
import repository.SettingsRepository;
import sf.c;

public final class MainViewModel extends AppViewModel {
	public static final int DEFAULT_FLAG = 0;
	public final MappedFlow presenter;
	public final PageRepository pageRepository;

	public final SettingsRepository settingsRepository;
	public final CacheRepository cacheRepository;
	public final ChapterController store;
	public final x1_2 loadingState;
	public final x1_2 loadingStateView;
	public final x1_2  errorState;
	public final x1_2 errorStateView;
	public final x1_2 emptyState;
	public final x1_2 emptyStateView;

	/**
	 * Each state flow starts false and its view field is the same flow object.
	 */
	public MainViewModel(PageRepository pageRepository,
                         SettingsRepository settingsRepository,
                         CacheRepository cacheRepository,
                         ChapterController store) {
	super();
        loadingState = r_2.c(false);
        loadingStateView = loadingState;
        errorState = r_2.c(false);
        errorStateView = errorState;
        emptyState = r_2.c(false);
        emptyStateView = emptyState;
        this.pageRepository = pageRepository;
        this.settingsRepository = settingsRepository;
        this.cacheRepository = cacheRepository;
        this.store = store;
        // The flow factory is resolved at once through getValue, so construction fails here if it
        // cannot be built; the repositories and store are assigned before this so the factory sees
        // them.
        i_2 value = (i_2) c.q(new MainFlowFactory(this, 2)).getValue();
        this.presenter = new MappedFlow(
            value, 21
        );
        // The start coroutine runs last, after every field is set, and lives in the view model
        // scope until the view model is cleared.
        h0_2.y(ViewModelKt.getViewModelScope(this), null, null, new MainStartCoroutine(this, null), 3);


    }

}
