/*
 * Marker annotation for type parameters, kept in class files but hidden from reflection.
 */
package app.annotations

@Target(AnnotationTarget.TYPE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
annotation class TypeParamMarker
