package cameradata

import kotlinx.coroutines.flow.MutableStateFlow

/** The state the business-cooperation screen shares; one instance for the app. */
class CameraConfig {
    @JvmField
    val stateHolder = CameraStateHolder()
}

/** [cameraState] holds the entries the screen lists. */
class CameraStateHolder {
    @JvmField
    val cameraState = MutableStateFlow<List<String>>(emptyList())
}
