/*
 * Clears the selected item in BusinessCoopViewModel, then sets MainViewModel's launch state to the
 * confirm dialog; type 0 and every other type take the same steps in the same order.
 */
package app.home

import account.businesscoop.BusinessCoopViewModel

class ClearAndConfirm(
    private val type: Int,
    private val stateHolder: BusinessCoopViewModel,
    private val viewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                stateHolder.selectedItem.value = null
                viewModel.setLaunchState(Dialog.Confirm)
            }
            else -> {
                stateHolder.selectedItem.value = null
                viewModel.setLaunchState(Dialog.Confirm)
            }
        }
    }
}
