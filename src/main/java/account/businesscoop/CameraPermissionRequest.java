/*
 * Suspend lambda of arity two that asks the stored activity-result launcher to request the Android
 * camera permission, then finishes without ever suspending. invoke builds a fresh copy through
 * create, bound to the given completion, and runs its body with Unit.
 */
package account.businesscoop;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CameraPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ManagedActivityResultLauncher launcher;


    public CameraPermissionRequest(ManagedActivityResultLauncher launcher, Continuation continuation) {
        super(2, continuation);
        this.launcher = launcher;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CameraPermissionRequest(launcher, completion);
    }


    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CameraPermissionRequest) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so the permission request is skipped on error.
        ResultKt.throwOnFailure(result);
        launcher.launch("android.permission.CAMERA");
        return Unit.INSTANCE;
    }
}
