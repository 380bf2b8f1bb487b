/*
 * Draws the inherited textured quad with every channel, alpha included, multiplied by an opacity
 * factor.
 */
package app.background3

import android.opengl.GLES20
import com.google.common.util.concurrent.AtomicDouble
import gpuv.utils.GLUtils2

open class OverlayFilter : GlFilter2() {
    /**
     * Atomic so that setOpacity can run on a thread other than the GL one; each draw reads the
     * current value.
     */
    private var opacity = AtomicDouble(1.0)

    override fun onPreDraw() {
        try {
            // Any exception is printed and swallowed, so the draw still goes ahead with the
            // uniform left as it was.
            GLES20.glUniform1f(GLUtils2.getUniformLocation("overlayOpacity", program), opacity.get().toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setOpacity(i: Double) {
        opacity.set(i)
    }

    /**
     * Scales RGB and alpha together: an opacity of 0.5 turns the texel (1, 0.8, 0, 1) into (0.5,
     * 0.4, 0, 0.5).
     */
    override fun getFragmentSource(): String {
        return (
                  "precision mediump float;\n" +
                  "uniform sampler2D u_Texture;\n" +
                  "uniform float overlayOpacity;\n" +
                  "varying vec2 v_TexCoordinate;\n" +
                  "\n" +
                  "void main()                    \t\t\n" +
                  "{\n" +
                  "    vec4 p = (texture2D(u_Texture, v_TexCoordinate));\n" +
                  "\n" +
                  "      vec4 texColor = overlayOpacity * p;" +
                  "            gl_FragColor = texColor;\n" +
                  "   }                                                                     \t\n" +
                  "\n"
                )
    }
}
