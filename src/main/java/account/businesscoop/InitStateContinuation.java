/*
 * Resumes MyProfileViewModel.initState by re-entering it with this continuation after recording
 * the value that the last suspension produced.
 */
package account.businesscoop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for MyProfileViewModel.initState, holding its label and result between
 * suspensions.
 */
public final class InitStateContinuation extends ContinuationImpl {
    public final MyProfileViewModel viewModel;
    public MyProfileViewModel savedViewModel;
    public int label;
    public Object result;

    public InitStateContinuation(MyProfileViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit flags a resumption, so initState can tell this re-entry from a fresh call
        // and continue from the stored label.
        this.label |= Integer.MIN_VALUE;
        return MyProfileViewModel.initState(this.viewModel, this);
    }
}
