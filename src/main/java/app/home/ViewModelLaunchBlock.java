/*
 * Coroutine body that, when run, starts RefreshAdCategories for the view model with an empty set,
 * on the Default dispatcher inside the view model's scope. create makes a fresh copy bound to the
 * same view model, and invoke runs it at once.
 */
package app.home;

import androidx.lifecycle.ViewModelKt;

public final class ViewModelLaunchBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;

    public ViewModelLaunchBlock(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ViewModelLaunchBlock(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewModelLaunchBlock) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);
        int i = MainViewModel.INITIAL_COUNT;
        java.util.Set emptySet = kotlin.collections.SetsKt.emptySet();
        MainViewModel mainViewModel = this.viewModel;
        mainViewModel.getClass();
        // launch returns its Job at once, so this body finishes without waiting for the refresh.
        // The launched work is cancelled when the view model's scope is cleared.
        return kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), kotlinx.coroutines.Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> RefreshAdCategoriesKt.RefreshAdCategories(mainViewModel, emptySet, cont));
    }
}
