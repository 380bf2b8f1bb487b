/*
 * Marker annotation with default targets, stored in class files but invisible to reflection.
 */
package app.annotations

@SinceKotlin("1.2")
@Retention(AnnotationRetention.BINARY)
annotation class BinaryMarker
