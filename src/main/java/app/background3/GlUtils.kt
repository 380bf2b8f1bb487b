/*
 * Provides stateless GLES 2.0 helpers that compile shaders, link programs with attribute bindings
 * and upload bitmaps as textures. Each throws RuntimeException when GL hands back a zero handle or
 * a failed status. Every call needs a current GL context on the calling thread.
 */
package app.background3

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

/**
 * class contains static methods for GLES20
 */
object GlUtils {

    @JvmStatic
    fun compileShader(shaderType: Int, source: String?): Int {
        var shader = GLES20.glCreateShader(shaderType)
        if (shader != 0) {
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            // A failed compile deletes the shader so the throw below leaves no handle behind.
            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(shader)
                shader = 0
            }
        }
        if (shader == 0) {
            throw RuntimeException("Error creating shader.")
        }
        return shader
    }

    @JvmStatic
    fun linkProgram(vertexShader: Int, fragmentShader: Int, attributes: Array<String>?): Int {
        var program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            // Each attribute name gets its array index as its location, so the first name passed
            // is bound to 0.
            if (attributes != null) {
                var i = 0
                val size = attributes.size
                while (i < size) {
                    GLES20.glBindAttribLocation(program, i, attributes[i])
                    i++
                }
            }
            GLES20.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            // A failed link deletes the program; the attached shaders still belong to the caller.
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(program)
                program = 0
            }
        }
        if (program == 0) {
            throw RuntimeException("Error creating program.")
        }
        return program
    }

    @JvmStatic
    fun loadTexture(img: Bitmap?, recycle: Boolean = false): Int {
        // Returns -1 for null without creating a texture.
        if (img == null) return -1
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        if (textures[0] == 0) {
            throw RuntimeException("Error generating texture name.")
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0)
        if (recycle) img.recycle()
        // Unlike the renderer's copy, no state is kept here, so the caller owns the returned id
        // and must delete it.
        return textures[0]
    }
}
