package app.comic;

/**
 * Continuation frame for ComicReaderState.fetch; label holds the resume point and result the value
 * delivered on resume.
 */
public final class PostFlingContinuation extends pd.c {
    public int label;
    public Object result;
    public final ComicReaderState source;
    public String key;
    public ComicReaderState owner;

    public PostFlingContinuation(ComicReaderState source, nd.d_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering the suspend function.
        this.label |= 0x80000000;
        // Re-enters fetch with a null first argument; the saved state lives in this frame, not the
        // argument.
        return this.source.fetch(null, this);
    }
}
