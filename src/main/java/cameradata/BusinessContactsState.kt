package cameradata

import kotlinx.coroutines.flow.MutableStateFlow

/** The state the business-cooperation screen shares; one instance for the app. */
class BusinessContactsState {
    @JvmField
    val stateHolder = BusinessContactsHolder()
}

/** [contacts] holds the entries the screen lists. */
class BusinessContactsHolder {
    @JvmField
    val contacts = MutableStateFlow<List<String>>(emptyList())
}
