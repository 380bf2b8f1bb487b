/*
 * Passes a fresh Exception and the simple name of Header or Footer to getCallerFrame.
 */
package app.debug

class CallerFrames {

    fun getCallerFrameForHeader():StackTraceElement{
        return getCallerFrame(Exception(), Header::class.java.simpleName)
    }
    fun getCallerFrameForFooter():StackTraceElement{
        return getCallerFrame(Exception(), Footer::class.java.simpleName)
    }
}
