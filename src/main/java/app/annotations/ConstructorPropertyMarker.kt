/*
 * Marker annotation for functions, properties and constructors, retained in class files only, not
 * at runtime.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class ConstructorPropertyMarker
