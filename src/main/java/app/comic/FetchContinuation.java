package app.comic;

/**
 * Continuation frame for ComicReaderViewModel.fetch; label holds the resume point and result the
 * value delivered on resume.
 */
public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The view model this frame resumes. It is final, so it never changes after construction.
     */
    public final ComicReaderViewModel source;
    public String key;
    public ComicReaderViewModel owner;

    public FetchContinuation(ComicReaderViewModel source, kotlin.coroutines.Continuation<Object> continuation) {
        // The caller's continuation becomes this frame's completion and receives fetch's final
        // result.
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetch with a null first argument; the saved state lives in this frame, not the
        // argument.
        return this.source.fetch(null, this);
    }
}
