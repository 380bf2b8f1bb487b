/*
 * Marker annotation for functions only, kept in class files but hidden from reflection.
 */
package app.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class FunctionTarget
