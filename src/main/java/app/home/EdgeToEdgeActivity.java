package app.home;

import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelKt;

import app.common.ActivityCallback;
import app.main.SwitchLambda;

public abstract class EdgeToEdgeActivity extends androidx.appcompat.app.m_2 {
    /**
     * The view model is created lazily on first access, with no thread synchronisation (mode
     * NONE).
     */
    public final jd.e viewModel$delegate = sf.c.p(jd.f_2.NONE, new SwitchLambda(this, 19));

    public final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars; subclasses must handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final MainViewModel viewModel = getViewModel();
        ActivityCallback callback = new ActivityCallback(this, 27);
        viewModel.getClass();
        // Runs on every resume, so the launched work repeats each time the activity returns to the
        // foreground.
        me.h0_2.y(ViewModelKt.getViewModelScope(viewModel), f8.e.c, null, new ResumeBlock(viewModel, callback, null), 2);
    }
}
