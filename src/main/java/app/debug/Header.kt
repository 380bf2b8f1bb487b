package app.debug

/**
 * Marks a header in the debug output; CallerFrames finds the frame that called into it.
 */
class Header
