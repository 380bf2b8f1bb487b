/*
 * Marker annotation for value parameters, retained in class files but not visible at runtime.
 */
package app.annotations

@SinceKotlin("1.2")
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
annotation class ParamMarker
