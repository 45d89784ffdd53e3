/*
 * Returns one of the screen theme objects as Any?, chosen by an integer kind fixed at
 * construction.
 */
package theme

import kotlin.jvm.internal.Lambda

class ThemeDataFactory(arity: Int, val kind: Int) : Lambda<Any?>(arity),
    () -> Any? {
    companion object {
        val settingThemeFactory = ThemeDataFactory(0, 3)
        val myVideosThemeFactory = ThemeDataFactory(0, 2)
        val businessCoopThemeFactory = ThemeDataFactory(0, 1)
        val accountThemeFactory = ThemeDataFactory(0, 0)
    }

    /**
     * Kinds 1 and 2 make a new default object on each call, while 0 and any other value return
     * existing shared instances.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> AccountThemeLocal.accountScreenThemeData
            1 -> BusinessCoopScreenThemeData()
            2 -> MyVideosScreenThemeData()
            else -> ThemeLocals.settingScreenThemeData
        }
}
