/*
 * Continuation for a suspending emit on the stored ComposeCollector, keeping the resume result and
 * state label across suspensions.
 */
package account.businesscoop;

import app.compose.wrappers.ComposeCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final ComposeCollector collector;
    public Object result;
    public int label;

    public FlowCollectContinuation(ComposeCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so emit can tell this re-entry from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
