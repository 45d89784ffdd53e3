package oe;

/**
 * Continuation frame for emit on the collector; result holds the resumed value and label the resume point.
 */
public final class CollectorEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Set by invokeSuspend just before emit is entered again.
     */
    public Object result;
    public int label;
    public final kotlinx.coroutines.flow.FlowCollector collector;

    public CollectorEmitContinuation(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering the suspend function.
        label |= Integer.MIN_VALUE;
        // Re-enters emit with this frame, which resumes from label instead of starting over.
        return collector.emit(null, this);
    }
}
