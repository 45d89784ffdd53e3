package app.viewmodel;

import base.AppViewModel;
import controller.ChapterController;

/**
 * Subclasses share one ChapterController passed in at construction.
 */
public abstract class BaseViewModel extends AppViewModel {
	public final ChapterController store;

	public BaseViewModel(ChapterController store) {
		this.store = store;
	}
}
