package sellaza

import java.lang.reflect.Type

/**
 * Declares getTypeName so implementations always provide a name.
 */
@ExperimentalStdlibApi
internal interface TypeWithName : Type {
    /**
     * Returns a compatible version of [Type.getTypeName] method.
     */
    override fun getTypeName(): String
}
