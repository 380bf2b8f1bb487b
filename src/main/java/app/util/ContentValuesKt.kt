/*
 * Builds ContentValues sized to the pair count and passes each value to the put overload for its
 * type. Null stores an explicit null, and any other type throws IllegalArgumentException naming
 * the type and key.
 */
package app.util

import android.content.ContentValues

fun contentValuesOf(vararg pairs: Pair<String, Any?>) = ContentValues(pairs.size).also {
    for ((key, value) in pairs) {
        when (value) {
            null -> it.putNull(key)
            is String -> it.put(key, value)
            is Int -> it.put(key, value)
            is Long -> it.put(key, value)
            is Boolean -> it.put(key, value)
            is Float -> it.put(key, value)
            is Double -> it.put(key, value)
            is ByteArray -> it.put(key, value)
            is Byte -> it.put(key, value)
            is Short -> it.put(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
}
