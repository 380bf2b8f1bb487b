package app.debug

/**
 * Marks a footer in the debug output; CallerFrames finds the frame that called into it.
 */
class Footer
