package app.debug

/**
 * The frame of the code that called into the class named [className] (simple name): the first frame
 * of [throwable]'s stack after that class's last frame, or the stack's first frame when the class is
 * not on it.
 */
fun getCallerFrame(throwable: Throwable, className: String): StackTraceElement {
    val frames = throwable.stackTrace
    val last = frames.indexOfLast { it.className.substringAfterLast('.').substringAfterLast('$') == className }
    return frames.getOrElse(last + 1) { frames[0] }
}
