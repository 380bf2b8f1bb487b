/*
 * Plays a numbered sequence of asset images as a texture. Frames are decoded on a background
 * thread into a byte-sized LRU cache while the GL thread draws the current one. DecodeThread loops
 * over files named "<value>/theme<n>.png" and counts each pass in bitmapCount under the shared
 * fair lock. It waits on the shared condition once five frames are pending. advance selects the
 * next frame from the cache and marks it dirty, draw uploads it as a new texture, and evictFrame
 * drops it from the cache and wakes the decoder. init must run on the GL thread before drawing.
 * shutdown stops and joins the decoder, then frees the cache and the GL objects.
 */
package gl.theme

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.LruCache
import app.background2.StickerSource
import app.media.BitmapUtils
import com.soltara.gl.GlVideoRenderer
import app.background3.GlUtils
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

open class ThemeDrawer(private val theme: StickerSource) : TextureDrawer() {
    /**
     * Shared by the decoder, awaitFrame and evictFrame, and created from lock in the init block.
     */
    private val condition: Condition
    private var currentBitmap: Bitmap? = null
    private var decodeThread: DecodeThread? = null
    private val extension = ".png"
    /**
     * Fair lock that guards bitmapCount and the decoder's running flag.
     */
    private val lock = ReentrantLock(true)
    private var listener: GlVideoRenderer.RenderCallback? = null
    private var width = 0
    private var height = 0
    /**
     * Counts decoded frames that have not been evicted yet. The decoder raises it, while
     * evictFrame and the recycled-bitmap path lower it.
     */
    private var bitmapCount = 0
    /**
     * 1-based index of the frame advance last selected, or 0 before the first call.
     */
    var themeIndex = 0
    /**
     * True when currentBitmap has changed and draw must upload it again.
     */
    private var dirty = true

    inner class DecodeThread(private val context: Context?, private val width: Int, private val height: Int, name: String) : Thread(name) {
        var cache: LruCache<String, Bitmap>? = null
        private var running = false

        fun getCachedBitmap(filename: String): Bitmap? {
            return cache?.get(filename)
        }

        override fun run() {
            // The cache is created on the decoder thread, so getCachedBitmap returns null until
            // run starts. sizeOf charges each bitmap its row bytes times its height, so the limit
            // is in bytes.
            this.cache = object : LruCache<String, Bitmap>(209715200) {
                override fun sizeOf(key: String?, value: Bitmap): Int {
                    val rowBytes = value.getRowBytes()
                    return rowBytes * value.getHeight()
                }
            }
            this.running = true
            var idx = 0
            while (true) {
                var filename: String? = null
                if (this.running) {
                    val cachedBitmap: Bitmap?
                    var bitmap: Bitmap? = null
                    if (theme.isAssets) {
                        // Only asset themes get a file name. Otherwise nothing is decoded, but the
                        // loop still counts and waits.
                        filename = String.format(Locale.US, "%s/theme%d" + extension, *arrayOf(theme.value, Integer.valueOf(idx + 1)))
                    }
                    var loadedFromAssets = false
                    if (filename != null) {
                        cachedBitmap = this.cache?.get(filename)
                        if (cachedBitmap != null) {
                            // A recycled cached bitmap is dropped and its count undone. It is then
                            // decoded again below.
                            if (cachedBitmap.isRecycled()) {
                                lock.lock()
                                try {
                                    bitmapCount--
                                } finally {
                                    lock.unlock()
                                }
                                this.cache?.remove(filename)
                            } else {
                                bitmap = cachedBitmap
                            }
                        }
                        if (bitmap == null) {
                            var stream: InputStream? = null
                            stream = this.context?.getAssets()?.open(filename)
                            try {
                                // Decoded to the width and height that were given to init.
                                bitmap = BitmapUtils.decodeStreamScaled(this.context, stream, this.width, this.height)
                            } finally {
                                stream?.close()
                            }
                            loadedFromAssets = true
                        }
                        if (bitmap != null && loadedFromAssets) {
                            this.cache?.put(filename, bitmap)
                        }
                    }
                    lock.lock()
                    try {
                        // Checked after decoding, so a stop that arrives during decoding exits
                        // without counting the frame.
                        if (!this.running) {
                            break
                        }
                        // Pause decoding once five frames are pending
                        bitmapCount++
                        if (bitmapCount >= 5) {
                            condition.signal()
                            condition.await()
                        }
                        // idx runs from 0 to alpha-1 and maps to files theme1 to theme<alpha>.
                        // With alpha 3 the order is theme1, theme2, theme3, theme1.
                        idx++
                        if (idx >= theme.alpha) {
                            idx = 0
                        }
                    } finally {
                        lock.unlock()
                    }
                } else {
                    return
                }
            }
        }

        /**
         * Clearing running under the lock and waking every waiter lets a decoder parked in await
         * finish its pass. It then returns at its next running check.
         */
        fun stopDecoding() {
            lock.lock()
            try {
                this.running = false
                condition.signalAll()
            } finally {
                lock.unlock()
            }
        }
    }

    init {
        condition = lock.newCondition()
    }

    fun init(context: Context?, width: Int, height: Int) {
        // This helper thread waits for one signal only. It then reports one frame to the listener,
        // if one is set.
        Thread { awaitFrame() }.start()
        this.decodeThread = DecodeThread(context, width, height, "ThemeDecodeThread")
        (decodeThread as DecodeThread).start()
        this.width = width
        this.height = height
        // Links the same program that loadBitmap does but creates no texture; draw creates it from
        // the first selected bitmap.
        programId = GlUtils.linkProgram(GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, this.vertexShader), GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShader), arrayOf("a_Position", "a_TexCoordinate"))
    }

    @Synchronized
    fun advance() {
        // With alpha 3, themeIndex goes 1, 2, 3 and then wraps to 1. The cache lookup returns null
        // if that frame is not decoded yet, and draw then draws nothing.
        themeIndex++
        if (themeIndex > theme.alpha) {
            themeIndex = 1
        }
        currentBitmap = this.decodeThread?.getCachedBitmap(String.format(Locale.US, "%s/theme%d" + this.extension, *arrayOf(this.theme.value, Integer.valueOf(this.themeIndex))))
        dirty = true
    }

    fun awaitFrame() {
        this.lock.lock()
        try {
            this.condition.await()
            if (this.listener != null) {
                listener!!.onFrameAvailable()
            }
        } finally {
            this.lock.unlock()
        }
    }

    fun evictFrame() {
        this.lock.lock()
        try {
            // Lowers the pending count and drops the current frame's bitmap. The decoder, woken
            // here, can then continue past its limit of five.
            this.bitmapCount--
            this.decodeThread?.cache?.remove(String.format(Locale.US, "%s/theme%d" + this.extension, *arrayOf(this.theme.value, Integer.valueOf(this.themeIndex))))
            this.condition.signalAll()
        } finally {
            this.lock.unlock()
        }
    }

    fun setListener(listener: GlVideoRenderer.RenderCallback) {
        this.listener = listener
    }

    override fun draw() {
        // Read once so that a concurrent advance cannot swap the bitmap in the middle of a draw.
        val bitmap = currentBitmap
        if (bitmap != null) {
            if (this.dirty) {
                // The old texture is deleted before the new upload. dirty is then cleared under
                // the same monitor that advance uses.
                GLES20.glDeleteTextures(1, intArrayOf(this.textureId), 0)
                textureId = GlUtils.loadTexture(bitmap)
                synchronized(this) {
                    dirty = false
                }
            }
            GLES20.glUseProgram(this.programId)
            this.positionHandle = GLES20.glGetAttribLocation(this.programId, "a_Position")
            this.texCoordHandle = GLES20.glGetAttribLocation(this.programId, "a_TexCoordinate")
            this.textureUniform = GLES20.glGetUniformLocation(this.programId, "u_Texture")
            this.vertexBuffer.position(0)
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer)
            GLES20.glEnableVertexAttribArray(this.positionHandle)
            this.texBuffer.position(0)
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texBuffer)
            GLES20.glEnableVertexAttribArray(this.texCoordHandle)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId)
            GLES20.glUniform1i(this.textureUniform, 0)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, this.vertices.size / 3)
            GLES20.glFinish()
        }
    }

    @Throws(InterruptedException::class)
    override fun shutdown() {
        // The decoder may be parked in await, so it has to be woken before join, or join would
        // keep waiting.
        if (this.decodeThread?.isAlive() == true) {
            this.decodeThread?.stopDecoding()
        }
        decodeThread?.join()
        // The cache is cleared only after the decoder thread has exited.
        decodeThread?.cache?.evictAll()
        release()
    }
}
