package classcache

import keys.ClassKey
import reflection.ClassReflect
import java.util.concurrent.ConcurrentHashMap

val cache = ConcurrentHashMap<ClassKey, String>()

/**
 * Resolves a key's class name by reflection once, then serves it from the shared map.
 */
fun ClassKey.getClassName(): String {
    var name = cache[this]
    if (name == null) {
        name = ClassReflect.classOf(this).name
        cache[this] = name
    }
    return name
}
