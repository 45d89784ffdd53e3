/*
 * Nested-scroll hook that turns off the shared scrollEnabled state as soon as any scroll reaches
 * it. Flings and post-scroll callbacks pass unchanged to the base class. Whatever composes from
 * that MutableState sees the switch.
 */
package app.comic;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

public final class ScrollLockConnection extends JavaNestedScrollConnection {
    public final MutableState<Boolean> scrollEnabled;

    public ScrollLockConnection(MutableState<Boolean> mutableState) {
        this.scrollEnabled = mutableState;
    }

    @Override
    public final Object onPreFling_QWom1Mo(long available, kotlin.coroutines.Continuation continuation) {
        return super.onPreFling_QWom1Mo(available, continuation);
    }

    @Override
    public final long onPreScroll_OzD1aCk(long available, int source) {
        // This runs before the child consumes anything, on every pre-scroll event, and no code
        // here sets the flag back to true. Returning zero leaves the whole delta to the child.
        this.scrollEnabled.setValue(Boolean.FALSE);
        return 0L; // Offset.Zero, packed
    }

    @Override
    public final long onPostScroll_DzOQY0M(long consumed, long available, int source) {
        return super.onPostScroll_DzOQY0M(consumed, available, source);
    }

    @Override
    public final Object onPostFling_RZ2iAVY(long consumed, long available, kotlin.coroutines.Continuation continuation) {
        return super.onPostFling_RZ2iAVY(consumed, available, continuation);
    }
}
