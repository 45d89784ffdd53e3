package account.businesscoop;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import cameradata.CameraConfig;
import cameradata.CameraRepository;
import chapter.ChapterController;

/**
 * Holds camera state and permission state, and starts initialisation on construction.
 */
public final class CameraViewModel extends ViewModel {
    public final CameraRepository cameraRepository;
    public final oe.x1_2 permissionGranted;
    public final oe.x1_2 permissionGrantedFlow;
    public final ChapterController settings;
    public final oe.x1_2 uiState;

    public CameraViewModel(CameraRepository cameraRepository,
                           CameraConfig cameraConfig,
                           ChapterController controller) {
        this.cameraRepository = cameraRepository;
        this.settings = controller;
        this.uiState = cameraConfig.stateHolder.cameraState;
        // Permission starts as not granted until a result updates it.
        oe.x1_2 granted = oe.r_2.c(Boolean.FALSE);
        this.permissionGranted = granted;
        // Both fields refer to the same object, so an update through either is seen through the
        // other.
        this.permissionGrantedFlow = granted;
        // Construction alone starts CameraInitCoroutine; it is cancelled with the view model.
        me.h0_2.y(
                ViewModelKt.getViewModelScope(this),
                null,
                null,
                new CameraInitCoroutine(this, null),
                3);
    }
}
