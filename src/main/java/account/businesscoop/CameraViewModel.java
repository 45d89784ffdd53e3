package account.businesscoop;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import cameradata.CameraConfig;
import cameradata.CameraRepository;
import navigator.ChapterController;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds camera state and permission state, and starts initialisation on construction.
 */
public final class CameraViewModel extends ViewModel {
    public final CameraRepository cameraRepository;
    public final MutableStateFlow<Boolean> permissionGranted;
    public final MutableStateFlow<Boolean> permissionGrantedFlow;
    public final ChapterController settings;
    public final MutableStateFlow<List<String>> uiState;

    public CameraViewModel(CameraRepository cameraRepository,
                           CameraConfig cameraConfig,
                           ChapterController controller) {
        this.cameraRepository = cameraRepository;
        this.settings = controller;
        this.uiState = cameraConfig.stateHolder.cameraState;
        // Permission starts as not granted until a result updates it.
        MutableStateFlow<Boolean> granted = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.permissionGranted = granted;
        // Both fields refer to the same object, so an update through either is seen through the
        // other.
        this.permissionGrantedFlow = granted;
        // Construction alone starts CameraInitCoroutine; it is cancelled with the view model.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new CameraInitCoroutine(this, null));
    }
}
