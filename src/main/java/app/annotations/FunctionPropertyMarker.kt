/*
 * Marker annotation for functions and properties, kept in class files but hidden from runtime
 * reflection.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class FunctionPropertyMarker
