/*
 * Draws a full-screen quad textured with one bitmap through a pass-through vertex shader. prepare
 * releases earlier GL objects, builds the program from getVertexSource and getFragmentSource, and
 * uploads the bitmap. draw or drawViewport then binds the program and texture unit 0, calls
 * onPreDraw so subclasses can set their uniforms, and issues the draw; release deletes it all.
 * Every GL call needs a current context.
 */
package app.background3

import android.graphics.Bitmap
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Base Filter
 * ベースとなるフィルター
 */
open class GlFilter2 {
    var vertexShader: Int = 0
    var fragmentShader: Int = 0
    var program: Int = 0
    var textureId: Int = 0
    var textureLocation: Int = 0
    var positionLocation: Int = 0
    var texCoordLocation: Int = 0


    /**
     * Six clip-space (x, y, z) vertices forming two triangles that cover the viewport; the draw
     * methods pass size / 3 = 6 as the vertex count.
     */
    var vertexCoords: FloatArray = floatArrayOf(
            -1f, 1f, 0f,
            -1f, -1f, 0f,
            1f, 1f, 0f,
            -1f, -1f, 0f,
            1f, -1f, 0f,
            1f, 1f, 0f
    )

    /**
     * One (s, t) pair per vertex: top-left (-1, 1) gets (0, 0) and bottom-left (-1, -1) gets (0,
     * 1), so t grows downward on screen.
     */
    var textureCoords: FloatArray = floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
            1f, 0f
    )

    /**
     * Direct native-order buffers, 4 bytes per float, filled once at construction. Assigning new
     * arrays to vertexCoords or textureCoords afterwards changes only the vertex count, not the
     * data that is drawn.
     */
    val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertexCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexCoords).position(0) as FloatBuffer


    val textureBuffer: FloatBuffer = ByteBuffer.allocateDirect(textureCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureCoords).position(0) as FloatBuffer


    /**
     * Runs with the program in use and the texture bound, just before glDrawArrays.
     */
    protected open fun onPreDraw() {

    }


    /**
     * Does nothing while textureId is 0 or less, that is, before prepare has uploaded a bitmap.
     * The sampler is set to unit 0, where the texture was just bound, and glFinish blocks until
     * the GPU is done.
     */
    open fun draw() {
        if (textureId <= 0) return

        GLES20.glUseProgram(program)

        positionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate")
        textureLocation = GLES20.glGetUniformLocation(program, "u_Texture")

        vertexBuffer.position(0)

        GLES20.glVertexAttribPointer(
            positionLocation,
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(positionLocation)

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            texCoordLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )

        GLES20.glEnableVertexAttribArray(texCoordLocation)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureLocation, 0)
        onPreDraw()

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.size / 3)

        GLES20.glFinish()
    }

    /**
     * Works like draw, with the viewport set first; the viewport stays set after the call.
     */
    open fun drawViewport(viewportWidth: Int, viewportHeight: Int, x: Int, y: Int) {
        if (textureId <= 0) return

        GLES20.glUseProgram(program)
        GLES20.glViewport(x, y, viewportWidth, viewportHeight)

        positionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate")
        textureLocation = GLES20.glGetUniformLocation(program, "u_Texture")

        vertexBuffer.position(0)

        GLES20.glVertexAttribPointer(
            positionLocation,
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(positionLocation)


        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            texCoordLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(texCoordLocation)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureLocation, 0)

        onPreDraw()

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.size / 3)

        GLES20.glFinish()
    }


    /**
     * Because it releases first, it can be called again to swap the bitmap or shaders. A null
     * bitmap leaves textureId at 0, so nothing draws. With recycle true, the caller must not use
     * the bitmap afterwards.
     */
    fun prepare(bitmap: Bitmap?, recycle: Boolean = false) {
        release()
        val vsh = getVertexSource()
        val fsh = getFragmentSource()
        vertexShader = GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, vsh)
        fragmentShader = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fsh)
        program = GlUtils.linkProgram(vertexShader, fragmentShader, arrayOf("a_Position", "a_TexCoordinate"))

        textureId = if (bitmap == null) 0 else GlUtils.loadTexture(bitmap)

        if (recycle && bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * GL ignores zero names in these delete calls, so this also works before anything was created,
     * which prepare relies on; all handles end as 0.
     */
    fun release() {
        val textures = intArrayOf(textureId)
        GLES20.glDeleteTextures(1, textures, 0)
        textureId = 0

        GLES20.glDeleteShader(vertexShader)
        vertexShader = 0

        GLES20.glDeleteShader(fragmentShader)
        fragmentShader = 0


        GLES20.glDeleteProgram(program)
        program = 0
    }


    /**
     * Outputs the texel unchanged; subclasses override this, and prepare reads it each time it
     * runs.
     */
    open fun getFragmentSource(): String {
        return (
                  "precision mediump float;\n" +
                  "uniform sampler2D u_Texture;\n" +
                  "varying vec2 v_TexCoordinate;\n" +
                  "\n" +
                  "void main()                    \t\t\n" +
                  "{\n" +
                  "    gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n" +
                  "}   "
                )

    }

    /**
     * Not open, so every subclass shares this shader and its a_Position and a_TexCoordinate names.
     */
    fun getVertexSource(): String {
        return (
                "attribute vec4 a_Position;\n" +
                        "attribute vec2 a_TexCoordinate;\n" +
                        "varying vec2 v_TexCoordinate;\n" +
                        "void main()                                                 \t\n" +
                        "{\n" +
                        "\tv_TexCoordinate = a_TexCoordinate;\n" +
                        "\tgl_Position = a_Position;\n" +
                        "}    "
                )
    }
}
