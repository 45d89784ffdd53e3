/*
 * Suspend lambda that wraps the stored Context in a ContextResultHolder and hands it, with the
 * view model, to a CameraHolderCoroutine launched in the view model's own scope. It never
 * suspends: invoke creates a copy bound to the completion and runs the body once, returning Unit
 * after the launch.
 */
package account.businesscoop;

import android.content.Context;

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
import ui.video.ContextResultHolder;

public final class StartCameraCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BusinessCoopContactsViewModel viewModel;
    public final Context context;


    public StartCameraCoroutine(BusinessCoopContactsViewModel viewModel, Context context, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.context = context;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartCameraCoroutine(viewModel, context, completion);
    }


    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartCameraCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // A new holder is built on each run, with 14 as its second argument.
        ContextResultHolder holder =
                new ContextResultHolder(context, 14);
        // Launching in viewModelScope ties the camera work to the view model's lifetime rather
        // than to the caller's coroutine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CameraHolderCoroutine(viewModel, holder, null));
        return Unit.INSTANCE;
    }
}
