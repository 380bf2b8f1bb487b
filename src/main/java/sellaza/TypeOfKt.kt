@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sellaza

import kotlin.reflect.KType

/**
 * Implemented as a compiler intrinsic; the body only throws if it is ever reached.
 *
 * @see KType
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
@Suppress("UNUSED_PARAMETER")
public inline fun <reified @Suppress("TypeParameterHidesSupertype") T> typeOf(): KType =
    throw UnsupportedOperationException(
        "This function is implemented as an intrinsic on all supported platforms."
    )
