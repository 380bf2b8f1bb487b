/*
 * Marker annotation for functions and properties, recorded in class files, not readable at
 * runtime.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class FunctionMarker
