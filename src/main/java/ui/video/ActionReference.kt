/*
 * Runs one of several fixed UI actions, picked by an integer kind, on a receiver cast to the type
 * that kind expects. Each instance is a no-argument callback; pairing a kind with the wrong
 * receiver type throws ClassCastException only when it is invoked.
 */
package ui.video

import account.businesscoop.CoreViewModel

import o1.SheetController

import wb.ListScreenViewModel

import xc.OverlayViewModel

internal class ActionReference(private val kind: Int, private val receiver: Any) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (receiver as OverlayViewModel).reset()
            // Kind 1 and any unlisted kind set visible before starting the animation toward 1.0.
            1 -> {
                val receiver = receiver as OverlayViewModel
                val value = true
                receiver.visible.value = value
                receiver.animateTo(1.0F)
            }
            2 -> (receiver as CoreViewModel).pendingDialog.value = null
            // Kind 3 updates the sheet state with true; kinds 4 and 5 both update it with false.
            3 -> {
                val receiver = receiver as SheetController
                val value = true
                receiver.state.update(value)
            }
            4 -> {
                val receiver = receiver as SheetController
                val value = false
                receiver.state.update(value)
            }
            5 -> {
                val receiver = receiver as SheetController
                val value = false
                receiver.state.update(value)
            }
            6 -> (receiver as ListScreenViewModel).reload()
            7 -> (receiver as ListScreenViewModel).reload()
            // Toggles edit mode only if the list has items, and entering it closes the filter
            // panel. For example, with items present, edit mode off and the panel open, one call
            // leaves the panel closed and edit mode on.
            8 -> {
                val receiver = receiver as ListScreenViewModel
                if (!receiver.items.value.isEmpty()) {
                    val editMode = receiver.editMode
                    if (editMode.value) {
                        editMode.value = false
                    } else {
                        receiver.filterPanelOpen.value = false
                        editMode.value = true
                    }
                }
            }
            // Mirrors kind 8 without the empty check: opening the panel clears edit mode, so
            // neither toggle switches one on while leaving the other on.
            9 -> {
                val receiver = receiver as ListScreenViewModel
                val filterPanelOpen = receiver.filterPanelOpen
                if (filterPanelOpen.value) {
                    filterPanelOpen.value = false
                } else {
                    receiver.editMode.value = false
                    filterPanelOpen.value = true
                }
            }
            10 -> (receiver as OverlayViewModel).reset()
            else -> {
                val receiver = receiver as OverlayViewModel
                val value = true
                receiver.visible.value = value
                receiver.animateTo(1.0F)
            }
        }
    }
}
