package app.viewmodel;

import base.AppViewModel;
import flow.collect.r_2;
import flow.collect.x1_2;
import state.SearchState;

/**
 * Search state starts with an empty query string and the flag set to true.
 */
public final class SearchViewModel extends AppViewModel {
	public final x1_2 searchState = r_2.c(new SearchState("", true));
	/**
	 * Same object as searchState, so writes through either name are seen by both.
	 */
	public final x1_2 searchStateView = searchState;
	public final SearchActions actions = new SearchActions(this);

}
