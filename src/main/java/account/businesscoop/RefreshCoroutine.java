/*
 * Suspend lambda that starts a separate ClearFlagCoroutine in the view model's scope, with false
 * as its first argument, and returns at once without waiting for it. The new job belongs to
 * viewModelScope rather than to the caller's scope, so it is cancelled with the view model and not
 * with this coroutine.
 */
package account.businesscoop;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MyProfileViewModel viewModel;


    public RefreshCoroutine(MyProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RefreshCoroutine(viewModel, completion);
    }


    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so nothing is launched.
        ResultKt.throwOnFailure(result);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ClearFlagCoroutine(false, viewModel, null));
        return Unit.INSTANCE;
    }
}
