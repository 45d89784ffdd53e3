package app.comic

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * A NestedScrollConnection that Java can extend. Java can't override the interface's members, whose
 * JVM names are mangled (onPreScroll-OzD1aCk, ...), so they forward to these plainly named ones that
 * take packed offsets and velocities. Unless overridden they consume nothing, as the defaults do.
 */
abstract class JavaNestedScrollConnection : NestedScrollConnection {
    /**
     * Offsets travel as packed Longs, with x's float bits in the high 32 and y's in the low 32. 0L
     * is Offset.Zero, so the default consumes nothing.
     */
    open fun onPreScroll_OzD1aCk(available: Long, source: Int): Long = 0L
    open fun onPostScroll_DzOQY0M(consumed: Long, available: Long, source: Int): Long = 0L
    /**
     * Overrides must return a Velocity. onPreFling and onPostFling cast the result and would throw
     * a ClassCastException on anything else.
     */
    open suspend fun onPreFling_QWom1Mo(available: Long): Any? = Velocity.Zero
    open suspend fun onPostFling_RZ2iAVY(consumed: Long, available: Long): Any? = Velocity.Zero

    // A NestedScrollSource's hash code is its Int value.
    override fun onPreScroll(available: Offset, source: NestedScrollSource) =
        Offset(onPreScroll_OzD1aCk(available.packedValue, source.hashCode()))

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
        Offset(onPostScroll_DzOQY0M(consumed.packedValue, available.packedValue, source.hashCode()))

    override suspend fun onPreFling(available: Velocity) = onPreFling_QWom1Mo(pack(available)) as Velocity

    override suspend fun onPostFling(consumed: Velocity, available: Velocity) =
        onPostFling_RZ2iAVY(pack(consumed), pack(available)) as Velocity

    /**
     * x's bits go in the high half and y's in the low. The mask stops a negative y from
     * sign-extending over x. For example, Velocity(1f, -1f) packs to 0x3F800000_BF800000.
     */
    private fun pack(v: Velocity) = (v.x.toRawBits().toLong() shl 32) or (v.y.toRawBits().toLong() and 0xFFFFFFFFL)
}
