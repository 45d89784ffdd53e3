/*
 * A do-nothing callback whose two shared instances differ only by kind.
 */
package app.home

class NoOpLambda(private val kind: Int) : (Any) -> Unit {
    override inline fun invoke(p1: Any) {}

    companion object {
        val NO_OP_STATE = NoOpLambda(1)
        val NO_OP_INFO = NoOpLambda(0)
    }
}
