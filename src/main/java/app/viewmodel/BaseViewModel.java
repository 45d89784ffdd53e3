/*
 * Gives subclasses a final ChapterController field, set once through the constructor.
 */
package app.viewmodel;

import navigator.ChapterController;

public abstract class BaseViewModel extends app.ui.component.BaseViewModel {
	public final ChapterController store;

	public BaseViewModel(ChapterController store) {
		this.store = store;
	}
}
