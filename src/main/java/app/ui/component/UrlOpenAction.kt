/*
 * Opens an https URL built from the host in the state's link state. The host is read when the
 * action runs, not when it is constructed.
 */
package app.ui.component

import android.content.Context
import app.auth.IntentUtils
import app.auth.UiStateHolder

class UrlOpenAction(
        private val branch: Int,
        private val context: Context,
        private val state: UiStateHolder
) : () -> Unit {
        override fun invoke() {
                when (branch) {
                        0 -> IntentUtils.openUrl(context, "https://" + state.linkState.value.host())
                        else -> IntentUtils.openUrl(context, "https://" + state.linkState.value.host())
                }
        }
}
