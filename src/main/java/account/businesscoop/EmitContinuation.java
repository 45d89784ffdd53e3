package account.businesscoop;

import emitter.FlowEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the emitter's suspending emit; it re-enters emit when resumed.
 */
public final class EmitContinuation extends ContinuationImpl {
    public int emitIndex;
    public final FlowEmitter emitter;
    public Object pendingResult;

    public EmitContinuation(FlowEmitter emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingResult = obj;
        // Setting the sign bit marks this as a resumption, so emit continues from its saved state.
        this.emitIndex |= Integer.MIN_VALUE;
        return this.emitter.emit((Object) null, (Continuation) this);
    }
}
