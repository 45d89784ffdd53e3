package account.businesscoop

import androidx.compose.runtime.mutableStateOf
import app.ui.component.BaseViewModel

/** The dialog a screen has pending (the profile's ID card); null when none shows. */
class CoreViewModel : BaseViewModel() {
    /**
     * Setting a QrCode here shows the ID-card dialog in ProfileHeader. Setting null hides it, and
     * any other value shows nothing.
     */
    val pendingDialog = mutableStateOf<Any?>(null)
}
