/*
 * Describes a generic type as a java.lang.reflect.ParameterizedType built from a raw class, an
 * optional owner type and type arguments, which are copied into an array at construction. Equality
 * accepts any ParameterizedType with the same raw type and owner and element-wise equal arguments.
 */
package sellaza

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays

@ExperimentalStdlibApi
internal class ParameterizedTypeImpl(private val rawType: Class<*>,
                                     private val ownerType: Type?,
                                     typeArguments: List<Type>) : ParameterizedType, TypeWithName {
    @Suppress("ReplaceSingleLineLet")
    private val typeArguments = typeArguments.let {
        it.toTypedArray()
    }

    override fun equals(other: Any?): Boolean {
        return other is ParameterizedType && rawType == other.rawType &&
            ownerType == other.ownerType &&
            Arrays.equals(typeArguments, other.actualTypeArguments)
    }

    /**
     * With an owner, the name is typeToString of the owner, a $ and the raw class's simple name.
     * Without one, it is the raw class's full string, and arguments follow only when present, as
     * <A, B>.
     */
    override fun getTypeName(): String = buildString {
        if (ownerType != null) {
            append(typeToString(ownerType))
            append("$")
            append(rawType.simpleName)
        }
        else {
            append(typeToString(rawType))
        }

        if (typeArguments.isNotEmpty()) {
            typeArguments.joinTo(this,
                prefix = "<",
                postfix = ">",
                separator = ", ",
                transform = ::typeToString)
        }
    }

    /**
     * A null owner hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int = rawType.hashCode() xor ownerType.hashCode() xor
        Arrays.hashCode(typeArguments)

    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    override fun getOwnerType(): Type? {
        return ownerType
    }

    override fun getRawType(): Type {
        return rawType
    }

    override fun toString(): String = typeName
}
