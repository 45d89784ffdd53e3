/*
 * Holds search state in a flow starting at a SearchState of an empty string and true, shared as
 * searchStateView, plus SearchActions given this view model.
 */
package app.viewmodel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import state.SearchState;

public final class SearchViewModel extends app.ui.component.BaseViewModel {
	public final MutableStateFlow<SearchState> searchState = StateFlowKt.MutableStateFlow(new SearchState("", true));
	public final MutableStateFlow<SearchState> searchStateView = searchState;
	public final SearchActions actions = new SearchActions(this);

}
