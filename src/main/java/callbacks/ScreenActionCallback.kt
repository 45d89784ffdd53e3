package callbacks

import account.businesscoop.BusinessCoopContactsViewModel

/** A screen's top-bar action on its view model [state]; kind 5 (the business cooperation page's back arrow) goes back. */
class ScreenActionCallback(private val state: BusinessCoopContactsViewModel, private val kind: Int) : () -> Unit {
    /**
     * Goes back through the navigator the view model holds.
     */
    override fun invoke() {
        state.navigator.back()
    }
}
