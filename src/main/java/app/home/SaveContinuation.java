/*
 * Saved state for suspending MainViewModel.refreshPopupAds, which keeps its resume position in
 * label and reads the resumed value from result.
 */
package app.home;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final MainViewModel viewModel;
    public MainViewModel owner;
    public Object result;

    public SaveContinuation(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Passing this frame back in, with null as the second argument, lets refreshPopupAds
        // continue from the stored label.
        return MainViewModel.refreshPopupAds(this.viewModel, null, this);
    }
}
