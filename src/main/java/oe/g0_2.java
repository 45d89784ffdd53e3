package oe;

/**
 * Continuation frame for emit on the collector; e holds the resumed value and y the resume point.
 */
public final class g0_2 extends pd.c {
    public Object e;
    public int y;
    public final ea.r1_2 x;

    public g0_2(ea.r1_2 collector, nd.d_2 continuation) {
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
