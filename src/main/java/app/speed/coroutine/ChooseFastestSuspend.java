/*
 * Coroutine body for the fastest-choice path that logs the given speed result and throws the
 * notice from a failure's error. Successes and failures without a notice complete with Unit.
 * invoke builds a fresh instance through create and runs invokeSuspend at once, so any notice is
 * thrown synchronously from invoke.
 */
package app.speed.coroutine;

import app.config.SpeedFailure;
import app.config.SpeedResult;
import app.error.ErrorCauses;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChooseFastestSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the argument bound by create until invokeSuspend casts it to SpeedResult.
     */
    public Object speedResult;

    public ChooseFastestSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each create yields a new instance with arity 2, so concurrent calls keep separate
        // results.
        ChooseFastestSuspend chooseFastestSuspend = new ChooseFastestSuspend(2, continuation);
        chooseFastestSuspend.speedResult = obj;
        return chooseFastestSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChooseFastestSuspend chooseFastestSuspend = (ChooseFastestSuspend) create((SpeedResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke ignores the body's result and always returns Unit; a failure surfaces only as a
        // thrown exception.
        chooseFastestSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            SpeedResult speedResult = (SpeedResult) this.speedResult;
            SpeedSelector.Companion.getLogger().debug("chooseFastest speed result: {}", speedResult);
            // A null result fails here with NullPointerException before the failure check.
            speedResult.getClass();
            SpeedFailure speedFailure = speedResult instanceof SpeedFailure ? (SpeedFailure) speedResult : null;
            // A failure only throws when its error holds a notice; otherwise it passes
            // like a success.
            if (speedFailure != null && ErrorCauses.notice(speedFailure.error) != null) {
                throw ErrorCauses.notice(((SpeedFailure) speedResult).error);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Passes the throwable through unwrapped, including checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
