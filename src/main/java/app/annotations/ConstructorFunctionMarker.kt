/*
 * Marker annotation for constructors, functions and properties, kept in class files but not
 * visible at runtime.
 */
package app.annotations

@SinceKotlin("1.7")
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class ConstructorFunctionMarker
