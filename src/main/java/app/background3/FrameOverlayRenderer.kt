/*
 * Builds one transparent overlay bitmap from registered image sources and draws it with OpenGL ES
 * 2.0 as a textured quad over the whole viewport. Callers register a source per frame type with
 * setFrameComposer and size the target bitmap with prepareOverlay. drawFrames then paints only the
 * EFFECT and FRAME entries into that bitmap and uploads it as the texture whose id is held in
 * textureId. createProgram must run on the GL thread before draw or drawWithViewport, and both
 * return early unless textureId is positive. release frees the texture, shaders, program and
 * bitmap and clears the registered composers.
 */
package app.background3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLES20.*
import android.opengl.GLUtils
import android.util.Log
import com.daasuu.gpuv.composer.IXFrameComposer
import com.daasuu.gpuv.composer.IXFrameComposer.XFrameType
import com.daasuu.gpuv.composer.alpha
import com.daasuu.gpuv.composer.path
import com.daasuu.gpuv.composer.resId
import com.daasuu.gpuv.composer.Size
import gpuv.utils.BitmapDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.HashMap

/**
 * Combines the effect and frame overlays into one bitmap, uploads it as a texture and draws it.
 */
class FrameOverlayRenderer {

    /**
     * Target that drawFrames paints into and uploads; prepareOverlay creates it, and while it is
     * null drawFrames paints nothing and loadTexture returns -1.
     */
    var overlayBitmap: Bitmap? = null

    /**
     * GL handles set by createProgram and reset to 0 by release.
     */
    private var vertexShader = 0
    private var fragmentShader = 0
    private var program = 0

    // texture id with overlay bitmap
    private var textureId = 0

    /**
     * Looked up again on every draw call; with the bindings made in createProgram the two
     * attributes resolve to 0 and 1.
     */
    private var textureUniform = 0
    private var positionAttrib = 0
    private var texCoordAttrib = 0

    /**
     * Two triangles in clip space covering the whole viewport, three floats per vertex, so 18 / 3
     * = 6 vertices reach glDrawArrays.
     */
    private var vertexCoords = floatArrayOf(
            -1.0f, 1.0f, 0.0f, //top left
            -1.0f, -1.0f, 0.0f, //bottom left
            1.0f, 1.0f, 0.0f, //top right
            -1.0f, -1.0f, 0.0f, //bottom left
            1.0f, -1.0f, 0.0f, //bottom right
            1.0f, 1.0f, 0.0f //top right
    )

    /**
     * Paired in order with vertexCoords: v = 0 sits on the top vertices (y = 1), so the bitmap's
     * first row, which texImage2D uploads at t = 0, appears at the top.
     */
    private var texCoords = floatArrayOf(
            0.0f, 0.0f, // top left (V2)
            0.0f, 1.0f, // bottom left (V1)
            1.0f, 0.0f, // top right (V4)
            0.0f, 1.0f, // bottom left (V1)
            1.0f, 1.0f, // bottom right (V3)
            1.0f, 0.0f // top right (V4)
    )


    /**
     * Direct, native-order memory as glVertexAttribPointer needs for client-side arrays: 18 floats
     * × 4 bytes = 72 bytes; the cast is needed because position returns Buffer.
     */
    private val vertexBuffer: FloatBuffer
            = ByteBuffer.allocateDirect(vertexCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexCoords)
            .position(0) as FloatBuffer


    /**
     * 12 floats × 4 bytes = 48 bytes, rewound after put so GL reads from the start.
     */
    private val texCoordBuffer: FloatBuffer
            = ByteBuffer.allocateDirect(texCoords.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(texCoords)
            .position(0) as FloatBuffer

    /**
     * At most one composer per type; a later setFrameComposer for the same type replaces the
     * earlier one.
     */
    private val frameComposers = HashMap<XFrameType, IXFrameComposer>()


    /**
     * Returns a compiled shader handle or throws; a failed compile deletes the shader first, and a
     * zero from glCreateShader takes the same throw path.
     */
    fun compileShader(shaderType: Int, source: String?): Int {
        var shader = glCreateShader(shaderType)
        if (shader != 0) {
            glShaderSource(shader, source)
            glCompileShader(shader)
            val compileStatus = IntArray(1)
            glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] == 0) {
                glDeleteShader(shader)
                shader = 0
            }
        }
        if (shader == 0) {
            throw RuntimeException("Error creating shader.")
        }
        return shader
    }


    /**
     * Binds each name to its array index before linking, because bindings only take effect at link
     * time; a failed link deletes the program and throws, leaving the shaders for the caller to
     * delete.
     */
    fun linkProgram(vertexShader: Int, fragmentShader: Int, attributes: Array<String>?): Int {
        var program = glCreateProgram()
        if (program != 0) {
            glAttachShader(program, vertexShader)
            glAttachShader(program, fragmentShader)
            if (attributes != null) {
                attributes.indices.forEach {
                    glBindAttribLocation(program, it, attributes[it])
                }
            }
            glLinkProgram(program)
            val linkStatus = IntArray(1)
            glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] == 0) {
                glDeleteProgram(program)
                program = 0
            }
        }
        if (program == 0) {
            throw RuntimeException("Error creating program.")
        }
        return program
    }

    /**
     * bind drawing program, enable vertex attrib array in gpu and
     * starts drawing triangles with vertexBuffer(coords) and texCoordBuffer(texture coords)
     */

    fun draw() {
        // textureId is 0 after release and -1 when drawFrames had nothing to upload, so both skip
        // drawing.
        if (textureId <= 0) return

        glUseProgram(program)

        positionAttrib = glGetAttribLocation(program, "a_Position")
        texCoordAttrib = glGetAttribLocation(program, "a_TexCoordinate")
        textureUniform = glGetUniformLocation(program, "u_Texture")

        // GL reads client arrays from the buffer's current position, so each buffer is rewound
        // before use.
        vertexBuffer.position(0)
        glVertexAttribPointer(positionAttrib, 3, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(positionAttrib)

        texCoordBuffer.position(0)
        glVertexAttribPointer(texCoordAttrib, 2, GL_FLOAT, false, 0, texCoordBuffer)
        glEnableVertexAttribArray(texCoordAttrib)

        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glUniform1i(textureUniform, 0)
        glDrawArrays(GL_TRIANGLES, 0, vertexCoords.size / 3)
        // glFinish blocks until GL has completed the draw.
        glFinish()
    }

    /**
     * bind drawing program, enable vertex attrib array in gpu and
     * starts drawing triangles with vertexBuffer(coords) and texCoordBuffer(texture coords) on given x,y start location to width and height end
     */
    fun drawWithViewport(width: Int, height: Int, x: Int, y: Int) {
        if (textureId <= 0) return
        glUseProgram(program)
        // Arguments arrive as width, height, x, y but glViewport takes x, y, width, height; the
        // viewport stays set after return.
        glViewport(x, y, width, height)
        positionAttrib = glGetAttribLocation(program, "a_Position")
        texCoordAttrib = glGetAttribLocation(program, "a_TexCoordinate")
        textureUniform = glGetUniformLocation(program, "u_Texture")
        vertexBuffer.position(0)
        glVertexAttribPointer(positionAttrib, 3, GL_FLOAT, false, 0, vertexBuffer)
        glEnableVertexAttribArray(positionAttrib)
        texCoordBuffer.position(0)
        glVertexAttribPointer(texCoordAttrib, 2, GL_FLOAT, false, 0, texCoordBuffer)
        glEnableVertexAttribArray(texCoordAttrib)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glUniform1i(textureUniform, 0)
        glDrawArrays(GL_TRIANGLES, 0, vertexCoords.size / 3)
        glFinish()
    }

    /**
     * Returns -1 for null without touching GL; otherwise the new id also overwrites textureId
     * without deleting the old texture, so callers delete first as drawFrames does.
     */
    fun loadTexture(img: Bitmap?, recycle: Boolean = false): Int {
        if (img == null) return -1
        val textures = IntArray(1)
        glGenTextures(1, textures, 0)
        if (textures[0] == 0) {
            throw RuntimeException("Error generating texture name.")
        }
        glBindTexture(GL_TEXTURE_2D, textures[0])
        // NEAREST filtering needs no mipmaps, and CLAMP_TO_EDGE allows sizes that are not powers
        // of two in GLES 2.0.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, img, 0)
        // Recycling comes after texImage2D because the upload reads the bitmap's pixels.
        if (recycle) img.recycle()

        textureId = textures[0]

        return textures[0]
    }


    /**
     * Samples u_Texture at the interpolated coordinate and outputs it unchanged, alpha included.
     */
    fun getFragmentShaderSource(): String? {
        // lowp mediump    highp
        // low accuracy    high accuracy
        return "precision mediump float;\nuniform sampler2D u_Texture;\nvarying vec2 v_TexCoordinate;\n\nvoid main()                    \t\t\n{\n    gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n}   "
    }

    fun getVertexShaderSource(): String? {
        // Passes a_Position through with no matrix, so vertexCoords must already be in clip space.
        return "attribute vec4 a_Position;\nattribute vec2 a_TexCoordinate;\nvarying vec2 v_TexCoordinate;\nvoid main()                                                 \t\n{\n\tv_TexCoordinate = a_TexCoordinate;\n\tgl_Position = a_Position;\n}    "
    }

    // create main program used for drawing in gpu
    fun createProgram() {
        // Needs a current GL context; a compile or link failure throws and leaves any handle
        // created before it in its field.
        vertexShader = compileShader(GL_VERTEX_SHADER, getVertexShaderSource())
        fragmentShader = compileShader(GL_FRAGMENT_SHADER, getFragmentShaderSource())
        program = linkProgram(vertexShader, fragmentShader, arrayOf("a_Position", "a_TexCoordinate"))
    }

    /**
     * After the handles are zeroed, draw and drawWithViewport return early until a new program and
     * texture exist.
     */
    fun release() {
        glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = 0

        glDeleteShader(vertexShader)
        vertexShader = 0

        glDeleteShader(fragmentShader)
        fragmentShader = 0

        glDeleteProgram(program)
        program = 0

        // After this, drawFrames paints nothing until prepareOverlay creates a new bitmap.
        if (overlayBitmap != null && !overlayBitmap!!.isRecycled) {
            overlayBitmap?.recycle()
            overlayBitmap = null
        }

        frameComposers.clear()
    }

    /**
     * if there are no overlays the texture id becomes -1 and nothing is drawn,
     * otherwise the overlays are drawn into the cleared overlay bitmap and uploaded as a new texture
     */
    fun drawFrames(mContext: Context, width: Int, height: Int, recycle: Boolean = false) {
        // Drops the texture of the previous composite before a new one replaces it.
        if (textureId > 0) {
            glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }

        // The recycle flag has no effect here since loadTexture(null) returns before using it.
        if (frameComposers.isEmpty()) {
            textureId = loadTexture(null, recycle)
            return
        }

        // Cleared to fully transparent so the previous composite does not show through where the
        // new images are transparent.
        overlayBitmap?.eraseColor(Color.argb(0, 0, 0, 0))

        overlayBitmap?.let { overlay ->

            arrayOf(XFrameType.EFFECT, XFrameType.FRAME).forEach {
                // EFFECT is painted before FRAME, so FRAME ends up on top; a type with no composer
                // is skipped.
                frameComposers[it]?.let { frameComposer ->

                    Log.d("zzzzz","zzzzzz value path = ${frameComposer.path}")

                    // resId -1 selects loading from path; any other value is an Android resource
                    // id, and both decode at the width and height passed in.
                    val effect = when (frameComposer.resId) {
                        -1 -> BitmapDecoder.loadFile(frameComposer.path, width, height)
                        else -> BitmapDecoder.loadResource(mContext, frameComposer.resId, width, height)
                    }

                    // A null decode result is skipped, leaving that layer out of the composite.
                    effect?.let { e ->
                        val paint = Paint()
                        val canvas = Canvas(overlay)

                        if (it == XFrameType.EFFECT) {
                            // Only EFFECT takes the composer's alpha on the 0–255 scale, so 128
                            // draws it at about half opacity; FRAME draws at full opacity.
                            paint.alpha = frameComposer.alpha
                        }

                        // Drawn at the top-left without scaling; the decoded image is recycled at
                        // once because only its pixels copied into the overlay are kept.
                        canvas.drawBitmap(e, 0f, 0f, paint)
                        e.recycle()
                    }
                }
            }
        }

        // With recycle true the overlay bitmap itself is recycled after upload.
        textureId = loadTexture(overlayBitmap, recycle)
    }

    // registers the composer for the given type, or removes it when it has neither a resource nor a path
    fun setFrameComposer(type: XFrameType, frameX: IXFrameComposer) {

        frameX.resId.let {
            // Resetting FRAME to resId -1 with an empty path removes it, so the next drawFrames
            // paints only EFFECT.
            if (it == -1 && frameX.path.isEmpty()) {
                frameComposers.remove(type)
            } else {
                frameComposers[type] = frameX
            }
        }
    }

    /**
     * delete texture (if there is any)
     * recycle old overlay bitmap
     * create new overlay bitmap with transparent background
     */
    fun prepareOverlay(size: Size) {
        // glDeleteTextures ignores 0 and names that are not textures, so this runs even before any
        // texture exists.
        glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = 0

        if (overlayBitmap != null && !overlayBitmap!!.isRecycled) {
            overlayBitmap?.recycle()
        }

        // ARGB_8888 keeps an alpha channel so transparent parts of the composite stay transparent
        // when drawn; createBitmap throws for a width or height of zero or less.
        overlayBitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        overlayBitmap?.eraseColor(Color.argb(0, 0, 0, 0))
    }

    companion object {

        const val DEBUG = false

        @JvmStatic
        fun getInstance(): FrameOverlayRenderer? {
            return null
        }
    }

}
