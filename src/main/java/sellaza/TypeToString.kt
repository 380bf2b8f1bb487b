package sellaza

import java.lang.reflect.Type

/**
 * A type's name as Java source writes it: an array class is its element's name with one "[]" per
 * dimension; other types give their toString().
 */
internal fun typeToString(type: Type): String =
    if (type is Class<*>) {
        if (type.isArray) {
            val unwrap = generateSequence(type, Class<*>::getComponentType)
            unwrap.last().name + "[]".repeat(unwrap.count() - 1)
        } else type.name
    } else type.toString()
