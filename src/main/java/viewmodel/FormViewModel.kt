package viewmodel

import androidx.compose.runtime.mutableStateOf
import app.ui.component.BaseViewModel

/** Which inputs a form shows: none, the simple pair, the four detail inputs or the extra pair. */
enum class FormType { None, Simple, Detail, Extra }

/** A form's type and its text inputs, each a pair or four by [FormType]. */
class FormViewModel : BaseViewModel() {
    /**
     * Starts at None, with the inputs empty. Nothing here clears them when formType changes.
     */
    val formType = mutableStateOf(FormType.None)
    val simpleInputA = mutableStateOf("")
    val simpleInputB = mutableStateOf("")
    val detailInputA = mutableStateOf("")
    val detailInputB = mutableStateOf("")
    val detailInputC = mutableStateOf("")
    val detailInputD = mutableStateOf("")
    val extraInputA = mutableStateOf("")
    val extraInputB = mutableStateOf("")
}
