package app.comic;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

/**
 * Nested-scroll hook that turns scrolling off as soon as any pre-scroll reaches it.
 */
public final class ScrollLockConnection implements NestedScrollConnection {
    public final MutableState<Boolean> scrollEnabled;

    public ScrollLockConnection(MutableState<Boolean> mutableState) {
        this.scrollEnabled = mutableState;
    }

    @Override
    public final Object onPreFling_QWom1Mo(long available, nd.d_2 continuation) {
        return androidx.compose.ui.input.nestedscroll.a_2.c(this, available, continuation);
    }

    @Override
    public final long onPreScroll_OzD1aCk(long available, int source) {
        // Every pre-scroll, whatever its offset or source, sets the flag to false; nothing in this
        // class sets it back to true.
        this.scrollEnabled.setValue(Boolean.FALSE);
        // Returning zero consumes nothing, so the child still gets the full scroll.
        return Offset.Companion.getZero_F1C5BW0();
    }

    @Override
    public final long onPostScroll_DzOQY0M(long consumed, long available, int source) {
        // Post-scroll and both fling callbacks keep the interface's default behaviour.
        return androidx.compose.ui.input.nestedscroll.a_2.b(this, consumed, available, source);
    }

    @Override
    public final Object onPostFling_RZ2iAVY(long consumed, long available, nd.d_2 continuation) {
        return androidx.compose.ui.input.nestedscroll.a_2.a(this, consumed, available, continuation);
    }
}
