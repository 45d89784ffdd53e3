package app.home;

import androidx.lifecycle.ViewModelKt;

public final class ViewModelLaunchBlock extends pd.i_2 implements wd.e {
    public final MainViewModel viewModel;

    public ViewModelLaunchBlock(MainViewModel mainViewModel, nd.d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final nd.d_2 create(Object obj, nd.d_2 continuation) {
        return new ViewModelLaunchBlock(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh block for each call, so instances are never reused between launches.
        return ((ViewModelLaunchBlock) create((me.e0_2) obj, (nd.d_2) obj2)).invokeSuspend(jd.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        od.a_2 coroutineSingletons = od.a_2.COROUTINE_SUSPENDED;
        ui.h_2.x(obj);
        // These locals are read but never used; only the launch below has an effect.
        int i = MainViewModel.INITIAL_COUNT;
        kd.b0_2 emptySet = kd.b0_2.e;
        MainViewModel mainViewModel = this.viewModel;
        mainViewModel.getClass();
        // Starts a separate coroutine and returns its Job at once, so this block finishes without
        // waiting for the refresh. It passes an empty set.
        return me.h0_2.y(ViewModelKt.getViewModelScope(mainViewModel), f8.e.c, null, new RefreshAdCategories(mainViewModel, emptySet, null), 2);
    }
}
