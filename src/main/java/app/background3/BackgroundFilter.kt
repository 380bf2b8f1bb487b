/*
 * Fills the viewport with a background computed per pixel in a fragment shader, as a solid colour,
 * a linear gradient or a radial blend, without sampling a texture. applyComposer and applySize
 * store the settings, and setBackgroundUniforms pushes them as uniforms at each draw or
 * drawViewport, so changes show on the next frame. createShaders (or the inherited prepare) must
 * run first on a thread with a current GL context. Mode 0 turns every draw into a no-op.
 */
package app.background3

import android.graphics.Color
import android.opengl.GLES20
import com.daasuu.gpuv.composer.IBackgroundComposer
import com.daasuu.gpuv.composer.Size

class BackgroundFilter : GlFilter2() {

    /**
     * 0 means no background: setBackgroundUniforms returns false and neither draw method draws.
     * The shader reads 1 as a solid colour, 3 as a linear gradient and any other non-zero value as
     * radial.
     */
    private var backgroundMode: Int = 0
    private var backgroundColorFrom: Int = Color.TRANSPARENT
    private var backgroundColorMid: Int = Color.TRANSPARENT
    private var backgroundColorTo: Int = Color.TRANSPARENT
    /**
     * 2 means two colours, From and To; any other value sends From, Mid and To. The shader spaces
     * the stops evenly, at 0 and 1 or at 0, 0.5 and 1.
     */
    private var gradientStops: Int = 0
    /**
     * Output size in pixels, sent as the resolution uniform and used to scale the gradient ends;
     * it stays 0 until applySize or a setter runs.
     */
    private var width: Int = 0
    private var height: Int = 0

    /**
     * Gradient ends as fractions of width and height; on a 1000x2000 output, (0.5, 0) becomes the
     * pixel (500, 0).
     */
    private var gradientStart: Pair<Float, Float> = Pair(0f, 0f)
    private var gradientEnd: Pair<Float, Float> = Pair(0f, 0f)

    /**
     * Returns a non-zero handle or throws. A shader that fails to compile is deleted before the
     * throw. A failed glCreateShader ends in the same exception, and no info log is read.
     */
    fun compileShader(shaderType: Int, source: String?): Int {
        var shader = GLES20.glCreateShader(shaderType)

        if (shader != 0) {
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)


            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS,
                    compileStatus, 0)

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

    /**
     * Attribute names are bound to their array index before glLinkProgram, because locations are
     * fixed at link time; from createShaders, a_Position gets 0 and a_TexCoordinate gets 1. A
     * failed link deletes the program and throws, and the shaders are left for the caller.
     */
    fun linkProgram(vertexShaderId: Int, fragmentShaderId: Int, attributes: Array<String>?): Int {
        var programId = GLES20.glCreateProgram()

        if (programId != 0) {
            // Bind the vertex shader to the program.
            GLES20.glAttachShader(programId, vertexShaderId)

            // Bind the fragment shader to the program.
            GLES20.glAttachShader(programId, fragmentShaderId)
            if (attributes != null) {
                val size: Int = attributes.size
                for (i in 0..size - 1) {
                    GLES20.glBindAttribLocation(programId, i, attributes.get(i))
                }
            }
            // Link the two shaders together into a program.
            GLES20.glLinkProgram(programId)

            // Get the link status.
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS,
                    linkStatus, 0)

            // If the link failed, delete the program.
            if (linkStatus[0] == 0) {

                GLES20.glDeleteProgram(programId)
                programId = 0
            }
        }

        if (programId == 0) {
            throw RuntimeException("Error creating program.")
        }

        return programId
    }

    /**
     * Returns false for mode 0 before any GL call, which is how both draw methods skip the frame.
     * Otherwise it binds program first, because glUniform writes to the program in use, and it
     * looks each uniform up by name on every call.
     */
    fun setBackgroundUniforms(): Boolean {
        if (backgroundMode == 0) return false

        GLES20.glUseProgram(program)
        GLES20.glUniform2f(
                GLES20.glGetUniformLocation(program, "resolution"),
                1.0f * width,
                1.0f * height
        )
        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(program, "backgroundMode"),
                backgroundMode
        )
        colorToFloats(backgroundColorFrom).let {
            GLES20.glUniform4f(
                    GLES20.glGetUniformLocation(program, "backgroundColor1"),
                    it[0],
                    it[1],
                    it[2],
                    it[3]
            )
        }



        // With 2 stops, backgroundColor3 is left unwritten; otherwise Mid and To fill
        // backgroundColor2 and backgroundColor3, matching the shader's evenly spaced stops.
        if (gradientStops == 2) {
            colorToFloats(backgroundColorTo).let {
                GLES20.glUniform4f(
                        GLES20.glGetUniformLocation(program, "backgroundColor2"),
                        it[0],
                        it[1],
                        it[2],
                        it[3]
                )
            }
        } else {
            colorToFloats(backgroundColorMid).let {
                GLES20.glUniform4f(
                        GLES20.glGetUniformLocation(program, "backgroundColor2"),
                        it[0],
                        it[1],
                        it[2],
                        it[3]
                )
            }
            colorToFloats(backgroundColorTo).let {
                GLES20.glUniform4f(
                        GLES20.glGetUniformLocation(program, "backgroundColor3"),
                        it[0],
                        it[1],
                        it[2],
                        it[3]
                )
            }
        }

        GLES20.glUniform1i(
                GLES20.glGetUniformLocation(program, "gradientStops"),
                gradientStops
        )

        // Ends are sent in pixels, and the shader measures y from the top edge. Start (0, 0) and
        // end (0, 1) on a 1000x2000 output give a vertical gradient, with colour 1 at the top and
        // the last colour at y = 2000.
        GLES20.glUniform2f(
                GLES20.glGetUniformLocation(program, "linearGradientStartPos"),
                1.0f * gradientStart.first * width,
                1.0f * gradientStart.second * height
        )

        GLES20.glUniform2f(
                GLES20.glGetUniformLocation(program, "linearGradientEndPos"),
                1.0f * gradientEnd.first * width,
                1.0f * gradientEnd.second * height
        )
        return true
    }

    /**
     * Compiles and links with this class's own helpers, binding a_Position to 0 and
     * a_TexCoordinate to 1, and stores the inherited handles. No texture is loaded, which the
     * overridden draw methods do not need. Needs a current GL context.
     */
    fun createShaders() {
        vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER, getVertexSource()
        )
        fragmentShader = compileShader(
                GLES20.GL_FRAGMENT_SHADER, getFragmentSource()
        )
        program = linkProgram(
                vertexShader,
                fragmentShader,
                arrayOf("a_Position", "a_TexCoordinate")
        )
    }


    /**
     * Copies the composer's settings for setBackgroundUniforms to read. When the mode is 0 it
     * returns right after storing it, so colours and positions keep their earlier values. With 2
     * stops Mid is not read, and the 2-stop upload does not use it.
     */
    fun applyComposer(bg: IBackgroundComposer) {
        backgroundMode = bg.getBackgroundModeComposer()
        if (backgroundMode == 0) return
        gradientStops = bg.getGradientStopComposer()
        backgroundColorFrom = bg.getColorComposerFrom()
        if (gradientStops == 2) {
            backgroundColorTo = bg.getColorComposerTo()
        } else {
            backgroundColorMid = bg.getColorComposerMid()
            backgroundColorTo = bg.getColorComposerTo()
        }
        gradientStart = bg.getGradientStartComposer()
        gradientEnd = bg.getGradientEndComposer()
    }

    /**
     * The stored size reaches the shader at the next draw; the glUseProgram call here needs a
     * current GL context.
     */
    fun applySize(reso: Size) {
        width = reso.width
        height = reso.height
        GLES20.glUseProgram(program)
    }

    /**
     * Draws the inherited quad, 18 floats / 3 = 6 vertices forming two triangles, with background
     * uniforms only and no texture, so textureId may stay 0. glFinish blocks until the GPU has
     * finished.
     */
    override fun draw() {
        if (!setBackgroundUniforms()) return

        GLES20.glUseProgram(program)
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate")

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
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.size / 3)
        GLES20.glFinish()

    }

    /**
     * Same as draw, limited to the rectangle at (x, y). The resolution uniform still comes from
     * width and height, not from the viewport size, while gl_FragCoord is in window coordinates.
     */
    override fun drawViewport(viewportWidth: Int, viewportHeight: Int, x: Int, y: Int) {
        if (!setBackgroundUniforms()) return

        GLES20.glUseProgram(program)
        GLES20.glViewport(x, y, viewportWidth, viewportHeight)
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate")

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
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.size / 3)
        GLES20.glFinish()
    }

    // Converts an ARGB color int into RGBA floats in the range 0..1
    fun colorToFloats(color: Int): FloatArray {
        // Each shift brings one channel to the low byte and the mask keeps only that byte, which
        // also drops the sign bits that shr copies in when alpha is 0x80 or more. For example,
        // 0x80FF8000 gives red 1.0, green ≈ 0.502, blue 0 and alpha ≈ 0.502.
        return floatArrayOf(
                (color.shr(16).and(0xFF)) / 255f,
                (color.shr(8).and(0xFF)) / 255f,
                (color.and(0xFF)) / 255f,
                (color.shr(24).and(0xFF)) / 255f
        )
    }

    fun getHeight(): Int {
        return height
    }

    fun getWidth(): Int {
        return width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * u_Texture and v_TexCoordinate go unused. getBackgroundColor returns backgroundColor1 for
     * mode 1 and the linear gradient for mode 3. Any other mode mixes backgroundColor2 toward
     * backgroundColor1 by the distance of the 0..1 fragment position from radial_gradient_center,
     * with alpha 1. Mode 0 gives transparent black.
     */
    override fun getFragmentSource(): String {
        // Linear gradient: positions are pixels with y measured from the top. Start, end and
        // fragment are rotated by minus the gradient angle so the gradient axis becomes x, and
        // each stop sits at start + stop * len. smoothstep blends colour 1 into colour 2 over the
        // first interval and, only with 3 stops, into colour 3 over the second. With start (0, 0),
        // end (1000, 0) and three stops, colour 1 is at x = 0, colour 2 at 500 and colour 3 at
        // 1000.
        return (
                  "precision mediump float;\n" +
                  "uniform sampler2D u_Texture;\n" +
                  "varying vec2 v_TexCoordinate;\n" +
                  "\n" +
                  "uniform int backgroundMode;\n" +
                  "uniform vec2 linearGradientStartPos; // = vec2(0.0, 0.0)\n" +
                  "uniform vec2 linearGradientEndPos; // = vec2(1.0, 1.0)\n" +
                  "uniform vec2 radial_gradient_center; // = vec2(1.0, 1.0)\n" +
                  "uniform vec4 backgroundColor1;\n" +
                  "uniform vec4 backgroundColor2;\n" +
                  "uniform vec4 backgroundColor3;\n" +
                  "uniform int gradientStops; //\n" +
                  "uniform vec2 resolution;\n" +
                  "const int backgroundModeNone = 0;\n" +
                  "const int backgroundModeColor = 1;\n" +
                  "const int backgroundModeRadialGradient = 2;\n" +
                  "const int backgroundModeLinearGradient = 3;\n" +
                  "\n" +
                  "vec4 getLinearGradient(vec2 uv2) {\n" +
                  "  // define colors and stops\n" +
                  "  int num_stops = gradientStops;\n" +
                  "  float stops[3];\n" +
                  "  vec4 colors[3];\n" +
                  "  for (int i = 0; i < gradientStops; i++) {\n" +
                  "    stops[i] = 1.0/(float(gradientStops-1)) * float(i);\n" +
                  "  }\n" +
                  "  vec2 uv = (uv2 / resolution.xy);\n" +
                  "  uv.y = (uv.y - 1.0) * -1.0;\n" +
                  "  uv.x = gl_FragCoord.x;  uv.y = resolution.y - gl_FragCoord.y;\n" +
                  "  float alpha = atan(\n" +
                  "    linearGradientEndPos.y - linearGradientStartPos.y,\n" +
                  "    linearGradientEndPos.x - linearGradientStartPos.x\n" +
                  "  ); // this is the angle of the gradient in rad\n" +
                  "\n" +
                  "  float gradient_startpos_rotated_x = linearGradientStartPos.x * cos(-alpha) - linearGradientStartPos.y * sin(-alpha);\n" +
                  "  float gradient_endpos_rotated_x = linearGradientEndPos.x * cos(-alpha) - linearGradientEndPos.y * sin(-alpha);\n" +
                  "  float len = gradient_endpos_rotated_x - gradient_startpos_rotated_x;\n" +
                  "  float x_loc_rotated = uv.x * cos(-alpha) - uv.y * sin(-alpha);\n" +
                  "  colors[0] = backgroundColor1;\n" +
                  "  colors[1] = backgroundColor2;\n" +
                  "  if (gradientStops == 3)\n" +
                  "    colors[2] = backgroundColor3;\n" +
                  "  vec4 fragColor = mix(colors[0], colors[1], smoothstep(\n" +
                  "    gradient_startpos_rotated_x + stops[0] * len,\n" +
                  "    gradient_startpos_rotated_x + stops[1] * len,\n" +
                  "    x_loc_rotated\n" +
                  "  ));\n" +
                  "  for (int i = 1; i < 3 - 1; i++) {\n" +
                  "            if (i < num_stops - 1) {\n" +
                  "                fragColor = mix(fragColor, colors[i + 1], smoothstep(\n" +
                  "                    gradient_startpos_rotated_x + stops[i] * len,\n" +
                  "                    gradient_startpos_rotated_x + stops[i + 1] * len,\n" +
                  "                    x_loc_rotated\n" +
                  "                ));\n" +
                  "            } else { break; }\n" +
                  "        }\n" +
                  "\n" +
                  "  return fragColor;\n" +
                  "}\n" +
                  "\n" +
                  "\n" +
                  "vec4 getBackgroundColor() {\n" +
                  "if(backgroundMode == backgroundModeColor)\n" +
                  "  return backgroundColor1;\n" +
                  "if (backgroundMode == backgroundModeLinearGradient) {\n" +
                  "  return getLinearGradient(gl_FragCoord.xy);\n" +
                  "}\n" +
                  "vec2 st = gl_FragCoord.xy/resolution.xy;\n" +
                  "  \n" +
                  "    vec3 colorFrom = vec3(backgroundColor1);\n" +
                  "    vec3 colorTo = vec3(backgroundColor2);\n" +
                  "  \n" +
                  "    float mixValue = distance(st,radial_gradient_center);\n" +
                  "    \n" +
                  "    vec3 color = mix(colorTo,colorFrom,mixValue);\n" +
                  "    \n" +
                  "    return vec4(color,1.0);\n" +
                  "\n" +
                  "}\n" +
                  "\n" +
                  "void main()                    \t\t\n" +
                  "{\n" +
                  " if (false) {\n" +
                  "  gl_FragColor = vec4(1.0,0.0,0.0,1.0);\n" +
                  "  return;}  if (backgroundMode != backgroundModeNone) {\n" +
                  "    vec4 backgroundColorBlend = getBackgroundColor();\n" +
                  "    gl_FragColor = backgroundColorBlend;\n" +
                  "    return;\n" +
                  "  }\n" +
                  "    gl_FragColor = vec4(0.0);\n" +
                  "}   "
                )
    }

}
