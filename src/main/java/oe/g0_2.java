package oe;

/**
 * Continuation frame for emit on the collector; e holds the resumed value and y the resume point.
 */
public final class g0_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object e;
    public int y;
    public final kotlinx.coroutines.flow.FlowCollector x;

    public g0_2(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        x = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.e = result;
        // Sign bit marks the continuation as resumed before re-entering the suspend function.
        y |= 0x80000000;
        return x.emit(null, this);
    }
}
