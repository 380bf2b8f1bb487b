/*
 * Marker annotation for type usages, stored in class files but not visible at runtime.
 */
package app.annotations

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class ClassTypeMarker
