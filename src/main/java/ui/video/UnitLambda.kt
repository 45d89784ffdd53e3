/*
 * A shared callback whose invoke does nothing and returns Unit.
 */
package ui.video

internal object UnitLambda : () -> Unit {
    override fun invoke() {
    }
}
