/*
 * Rotation direction whose sign multiplies the Y rotation angle.
 */
package balloon.animation

enum class RotateDirection(val sign: Int) {
    RIGHT(1), LEFT(-1);
}
