/*
 * Looks up uniform and attribute locations in a linked GL program, throwing IllegalStateException
 * where GL reports -1 for a name.
 */
package gpuv.utils

import android.opengl.GLES20

object GLUtils2 {
    @JvmStatic
    fun getUniformLocation(name: String, program: Int): Int {
        // GL also reports -1 for uniforms the compiler removed as unused.
        val location = GLES20.glGetUniformLocation(program, name)
        if (location == -1) {
            throw IllegalStateException("Could not get uniform location for $name")
        }
        return location
    }

    @JvmStatic
    fun getAttribLocation(name: String, program: Int): Int {
        val location = GLES20.glGetAttribLocation(program, name)
        if (location == -1) {
            throw IllegalStateException("Could not get uniform location for $name")
        }
        return location
    }
}
