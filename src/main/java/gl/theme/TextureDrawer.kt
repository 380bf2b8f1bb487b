/*
 * Draws one texture over a quad that fills the viewport, using a pass-through shader program.
 * loadBitmap compiles and links the program from the two shader strings and uploads the bitmap, so
 * it has to run before draw or drawViewport. release or shutdown deletes both GL objects
 * afterwards. Each draw binds the shared vertex and texture-coordinate buffers to the program's
 * attributes, samples the texture on unit 0 and waits for the GPU. All calls use GLES20 and need a
 * current GL context on the calling thread.
 */
package gl.theme

import android.graphics.Bitmap
import android.opengl.GLES20
import app.background3.GlUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

open class TextureDrawer {
    var programId = 0
    var textureId = 0
    var textureUniform = 0
    var positionHandle = 0
    var texCoordHandle = 0
    /**
     * Two triangles of three x,y,z vertices each cover clip space from -1 to 1, so the draw calls
     * render 18 / 3 = 6 vertices.
     */
    var vertices = floatArrayOf(-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f)
    /**
     * One s,t pair per vertex in the same order maps clip corner (-1,1) to texture (0,0) and
     * (-1,-1) to (0,1).
     */
    var texCoords = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f)
    /**
     * Direct, native-order buffers hold 4 bytes per float for GL. The position is reset to 0
     * because put leaves it at the end. Both buffers are filled once, at construction, from the
     * arrays.
     */
    val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertices.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        put(vertices)
        position(0)
    }
    val texBuffer: FloatBuffer = ByteBuffer.allocateDirect(texCoords.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        put(texCoords)
        position(0)
    }

    fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(this.textureId), 0)
        GLES20.glDeleteProgram(this.programId)
    }

    open fun draw() {
        GLES20.glUseProgram(this.programId)
        this.positionHandle = GLES20.glGetAttribLocation(this.programId, "a_Position")
        this.texCoordHandle = GLES20.glGetAttribLocation(this.programId, "a_TexCoordinate")
        this.textureUniform = GLES20.glGetUniformLocation(this.programId, "u_Texture")
        // Rewinding before each attribute pointer makes GL read from the first vertex.
        this.vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(this.positionHandle, 3, 5126, false, 0, this.vertexBuffer)
        GLES20.glEnableVertexAttribArray(this.positionHandle)
        this.texBuffer.position(0)
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 0, this.texBuffer)
        GLES20.glEnableVertexAttribArray(this.texCoordHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId)
        GLES20.glUniform1i(this.textureUniform, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertices.size / 3)
        // Blocks until the GPU has finished this draw before returning.
        GLES20.glFinish()
    }

    fun drawViewport(width: Int, height: Int, x: Int, y: Int) {
        GLES20.glUseProgram(this.programId)
        // The viewport stays set after this call, so later draws also use it.
        GLES20.glViewport(x, y, width, height)
        this.positionHandle = GLES20.glGetAttribLocation(this.programId, "a_Position")
        this.texCoordHandle = GLES20.glGetAttribLocation(this.programId, "a_TexCoordinate")
        this.textureUniform = GLES20.glGetUniformLocation(this.programId, "u_Texture")
        this.vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(this.positionHandle, 3, 5126, false, 0, this.vertexBuffer)
        GLES20.glEnableVertexAttribArray(this.positionHandle)
        this.texBuffer.position(0)
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 0, this.texBuffer)
        GLES20.glEnableVertexAttribArray(this.texCoordHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId)
        GLES20.glUniform1i(this.textureUniform, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertices.size / 3)
        GLES20.glFinish()
    }

    fun loadBitmap(bitmap: Bitmap) {
        // The attribute names passed here match the ones that draw looks up.
        this.programId = GlUtils.linkProgram(GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader), GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader), arrayOf("a_Position", "a_TexCoordinate"))
        this.textureId = GlUtils.loadTexture(bitmap)
    }

    @Throws(InterruptedException::class)
    open fun shutdown() {
        release()
    }

    /**
     * The fragment shader outputs the sampled texel unchanged, and the vertex shader passes
     * positions and coordinates straight through.
     */
    val fragmentShader: String
        get() = "precision mediump float;\nuniform sampler2D u_Texture;\nvarying vec2 v_TexCoordinate;\n\nvoid main()                    \t\t\n{\n    vec4 p = (texture2D(u_Texture, v_TexCoordinate));\n\n    gl_FragColor = p;\n}                                                                     \t\n\n"

    val vertexShader: String
        get() = "attribute vec4 a_Position;\nattribute vec2 a_TexCoordinate;\nvarying vec2 v_TexCoordinate;\nvoid main()                                                 \t\n{\n\tv_TexCoordinate = a_TexCoordinate;\n\tgl_Position = a_Position;\n}                                                          "
}
