/*
 * Base activity that lays its content out edge to edge and, each time it resumes, starts
 * background work in the shared main view model.
 */
package app.home;

import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelKt;

import app.main.SwitchLambda;

public abstract class EdgeToEdgeActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The view model is resolved on first access and then cached. NONE mode takes no lock, so it
     * should only be read from one thread.
     */
    public final kotlin.Lazy viewModel$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, () -> MainViewModelKt.resolveMainViewModel(this));

    public final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final MainViewModel viewModel = getViewModel();
        SwitchLambda callback = new SwitchLambda(this, 27);
        viewModel.getClass();
        // Every resume launches a new coroutine on the Default dispatcher. It is cancelled along
        // with the view model's scope.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ResumeBlock(viewModel, callback));
    }
}
