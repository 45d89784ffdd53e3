/*
 * Memoizes each KClass's JVM class name in a shared concurrent map, computing it on first lookup.
 */
package classcache

import kotlin.reflect.KClass
import java.util.concurrent.ConcurrentHashMap

val cache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getClassName(): String {
    var name = cache[this]
    if (name == null) {
        name = this.java.name
        cache[this] = name
    }
    return name
}
