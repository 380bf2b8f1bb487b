/*
 * Marker annotation for functions, properties, getters and setters, kept in class files but not at
 * runtime.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.BINARY)
annotation class AccessorMarker
