/*
 * Fills the current render target with a solid color, a linear gradient or a radial gradient by
 * drawing two triangles that cover clip space with a small GLSL program. Settings arrive from an
 * IBackgroundComposer through update and are cached in fields, and updateRes supplies the output
 * size in pixels. prepare must run on a thread with a current GL context before drawFrame, because
 * it compiles both shaders and links the program whose handle every later GL call uses. Each
 * drawFrame first uploads the cached settings as uniforms and then issues the draw, while release
 * deletes the shaders and program and zeroes their handles.
 */
package com.daasuu.gpuv.composer

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

@Suppress("UNUSED_VARIABLE")
class BackgroundDrawer() {
  /**
   * Output size in pixels; passUniform sends it as the resolution uniform and multiplies the
   * fractional gradient positions by it.
   */
  var mWidth: Int = 0
  var mHeight: Int = 0

  /**
   * Mode value as the shader reads it: 0 draws nothing, 1 is a solid color, 3 is a linear
   * gradient, and any other nonzero value reaches the radial branch.
   */
  private var bgMode: Int = 0
  /**
   * Packed ARGB colors; colorMid is only read when gradientStops is not 2.
   */
  private var colorFrom = 0
  private var colorMid = 0
  private var colorTo = 0
  /**
   * Number of gradient colors; with 3 the shader spaces the stops at 0.0, 0.5 and 1.0, and with 2
   * at 0.0 and 1.0.
   */
  private var gradientStops: Int = 0
  /**
   * Gradient start and end as fractions of the output size; for example (0.5, 0.0) at a width of
   * 1080 becomes the pixel point (540, 0) in passUniform.
   */
  private var startPos: Pair<Float, Float> = Pair(0f, 0f)
  private var endPos: Pair<Float, Float> = Pair(0.0f, 0.0f)
  /**
   * Mode 1 returns backgroundColor1. Mode 3 measures y from the top, rotates the pixel by minus
   * the start-to-end angle, and blends the colors with smoothstep between evenly spaced stops
   * along that line. Other nonzero modes blend from backgroundColor2 at radial_gradient_center
   * toward backgroundColor1 as the distance in 0..1 coordinates grows, with alpha fixed at 1.0.
   * Mode 0 writes transparent black.
   */
  val fragmentShader: String?
    get() = "" +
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
      "  return;}" +
      "  if (backgroundMode != backgroundModeNone) {\n" +
      "    vec4 backgroundColorBlend = getBackgroundColor();\n" +
      "    gl_FragColor = backgroundColorBlend;\n" +
      "    return;\n" +
      "  }\n" +
      "    gl_FragColor = vec4(0.0);\n" +
      "}   "
  /**
   * GL object names set by prepare and cleared by release; 0 means not created.
   */
  private var vertexShaderHandle = 0
  private var fragmentShaderHandle = 0
  private var mProgramHandle = 0

  /**
   * Two triangles in clip coordinates, three floats per vertex, covering the whole viewport from
   * -1 to 1.
   */
  private var mVertices = floatArrayOf(
    -1.0f, 1.0f, 0.0f,
    -1.0f, -1.0f, 0.0f,
    1.0f, 1.0f, 0.0f,

    -1.0f, -1.0f, 0.0f,
    1.0f, -1.0f, 0.0f,
    1.0f, 1.0f, 0.0f
  )
  /**
   * Passes positions through unchanged and forwards the texture coordinate to the fragment stage.
   */
  val vertexShader: String?
    get() = "" +
      "attribute vec4 a_Position;\n" +
      "attribute vec2 a_TexCoordinate;\n" +
      "varying vec2 v_TexCoordinate;\n" +
      "void main()                                                 \t\n" +
      "{\n" +
      "\tv_TexCoordinate = a_TexCoordinate;\n" +
      "\tgl_Position = a_Position;\n" +
      "}    "
  /**
   * One (s, t) pair for each of the six vertices, in the same order as mVertices.
   */
  private var mTextureCoordinateData = floatArrayOf(
    0.0f, 0.0f,
    0.0f, 1.0f,
    1.0f, 0.0f,

    0.0f, 1.0f,
    1.0f, 1.0f,
    1.0f, 0.0f
  )
  /**
   * Direct, native-order copies of the arrays, filled in init, which glVertexAttribPointer reads
   * in drawFrame.
   */
  private val mVertexBuffer: FloatBuffer

  private val mTextureCoordinateBuffer: FloatBuffer
  /**
   * Attribute locations, looked up again on each drawFrame.
   */
  private var mPositionHandle = 0

  private var mTextureCoordinateHandle = 0
  /**
   * Returns the compiled shader handle. A failed create or compile yields 0, and a failed compile
   * also deletes the shader. Either failure then throws RuntimeException, so callers never receive
   * 0.
   */
  fun compileShader(shaderType: Int, shaderSource: String?): Int {
    var shaderHandle = GLES20.glCreateShader(shaderType)
    if (shaderHandle != 0) {
      // Pass in the shader source.
      GLES20.glShaderSource(shaderHandle, shaderSource)

      // Compile the shader.
      GLES20.glCompileShader(shaderHandle)

      // Get the compilation status.
      val compileStatus = IntArray(1)
      GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0)

      // If the compilation failed, delete the shader.
      if (compileStatus[0] == 0) {
        GLES20.glDeleteShader(shaderHandle)
        shaderHandle = 0
      }
    }
    if (shaderHandle == 0) {
      throw RuntimeException("Error creating shader.")
    }
    return shaderHandle
  }

  /**
   * Binds each name in attributes to the location equal to its index; bindings only take effect at
   * link time, so they must come before glLinkProgram. A failed link deletes the program, and any
   * failure throws RuntimeException.
   */
  fun createAndLinkProgram(
    vertexShaderHandle: Int,
    fragmentShaderHandle: Int,
    attributes: Array<String>?
  ): Int {
    var programHandle = GLES20.glCreateProgram()
    if (programHandle != 0) {
      // Bind the vertex shader to the program.
      GLES20.glAttachShader(programHandle, vertexShaderHandle)

      // Bind the fragment shader to the program.
      GLES20.glAttachShader(programHandle, fragmentShaderHandle)

      // Bind attributes
      if (attributes != null) {
        val size: Int = attributes.size
        for (i in 0 until size) {
          GLES20.glBindAttribLocation(programHandle, i, attributes[i])
        }
      }

      // Link the two shaders together into a program.
      GLES20.glLinkProgram(programHandle)

      // Get the link status.
      val linkStatus = IntArray(1)
      GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0)

      // If the link failed, delete the program.
      if (linkStatus[0] == 0) {
        GLES20.glDeleteProgram(programHandle)
        programHandle = 0
      }
    }
    if (programHandle == 0) {
      throw RuntimeException("Error creating program.")
    }
    return programHandle
  }

  /**
   * When passUniform returns false for mode 0, nothing is bound or drawn and the target keeps its
   * contents.
   */
  fun drawFrame() {
    if (!passUniform()) return
    GLES20.glUseProgram(mProgramHandle)

    // Set program handles for draw.
    mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_Position")
    mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_TexCoordinate")

    // Pass in the position coordinates.
    mVertexBuffer.position(0)
    GLES20.glVertexAttribPointer(
      mPositionHandle,
      3,
      GLES20.GL_FLOAT,
      false,
      0,
      mVertexBuffer
    )
    GLES20.glEnableVertexAttribArray(mPositionHandle)

    // Pass in the texture coordinate information
    mTextureCoordinateBuffer.position(0)
    GLES20.glVertexAttribPointer(
      mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false,
      0, mTextureCoordinateBuffer
    )
    GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle)

    // Draw
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mVertices.size / 3)
    // Blocks until GL has finished the draw before returning.
    GLES20.glFinish()
  }

  /**
   * Uploads every setting the shader reads and returns true, or returns false without touching GL
   * when the mode is 0.
   */
  private fun passUniform(): Boolean {
    // Mode 0 draws no background.
    if (bgMode == 0) return false
    // glUniform calls target the program in use, so it is bound before any uniform is set.
    GLES20.glUseProgram(mProgramHandle)
    GLES20.glUniform2f(
      GLES20.glGetUniformLocation(mProgramHandle, "resolution"),
      1f * mWidth,
      1f * mHeight
    )
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramHandle, "backgroundMode"), bgMode)
    convertColorToRGBAshader(colorFrom).also {
      GLES20.glUniform4f(
        GLES20.glGetUniformLocation(mProgramHandle, "backgroundColor1"),
        it[0],
        it[1],
        it[2],
        it[3]
      )
    }

    // With two stops, backgroundColor2 receives colorTo; otherwise colorMid goes to
    // backgroundColor2 and colorTo to backgroundColor3.
    if (gradientStops == 2) {
      convertColorToRGBAshader(colorTo).also {
        GLES20.glUniform4f(
          GLES20.glGetUniformLocation(mProgramHandle, "backgroundColor2"),
          it[0],
          it[1],
          it[2],
          it[3]
        )
      }
    } else {
      convertColorToRGBAshader(colorMid).also {
        GLES20.glUniform4f(
          GLES20.glGetUniformLocation(mProgramHandle, "backgroundColor2"),
          it[0],
          it[1],
          it[2],
          it[3]
        )
      }
      convertColorToRGBAshader(colorTo).also {
        GLES20.glUniform4f(
          GLES20.glGetUniformLocation(mProgramHandle, "backgroundColor3"),
          it[0],
          it[1],
          it[2],
          it[3]
        )
      }
    }
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramHandle, "gradientStops"), gradientStops)
    // Scaled into pixels so the positions match the gl_FragCoord-based coordinates the linear
    // gradient works in.
    GLES20.glUniform2f(
      GLES20.glGetUniformLocation(mProgramHandle, "linearGradientStartPos"),
      startPos.first * mWidth,
      (startPos.second) * mHeight
    )
    GLES20.glUniform2f(
      GLES20.glGetUniformLocation(mProgramHandle, "linearGradientEndPos"),
      endPos.first * mWidth,
      (endPos.second) * mHeight
    )
    return true
  }

  /**
   * Binds a_Position to location 0 and a_TexCoordinate to location 1; any shader or link failure
   * throws.
   */
  fun prepare() {
    vertexShaderHandle =
      compileShader(
        GLES20.GL_VERTEX_SHADER,
        vertexShader
      )
    fragmentShaderHandle =
      compileShader(
        GLES20.GL_FRAGMENT_SHADER,
        fragmentShader
      )
    mProgramHandle = createAndLinkProgram(
      vertexShaderHandle,
      fragmentShaderHandle,
      arrayOf("a_Position", "a_TexCoordinate")
    )
  }

  /**
   * After this, prepare has to run again before drawFrame can draw.
   */
  fun release() {
    GLES20.glDeleteShader(vertexShaderHandle)
    vertexShaderHandle = 0
    GLES20.glDeleteShader(fragmentShaderHandle)
    fragmentShaderHandle = 0
    GLES20.glDeleteProgram(mProgramHandle)
    mProgramHandle = 0
  }

  /**
   * With mode 0 it returns right after storing the mode and leaves the other fields as they were,
   * since passUniform does not read them then.
   */
  fun update(bg: IBackgroundComposer) {
    this.bgMode = bg.backgroundModeComposer
    if (bgMode == 0) return
    this.gradientStops = bg.gradientStopComposer
    this.colorFrom = bg.colorComposerFrom
    if (gradientStops == 2) {
      this.colorTo = bg.colorComposerTo
    } else {
      this.colorMid = bg.colorComposerMid
      this.colorTo = bg.colorComposerTo
    }
    this.startPos = bg.gradientStartComposer
    this.endPos = bg.gradientEndComposer
  }

  /**
   * Applies the settings at once; GL objects still need prepare.
   */
  constructor(bg: IBackgroundComposer) : this() {
    update(bg)
  }

  /**
   * The stored size takes effect on the next drawFrame through passUniform.
   */
  fun updateRes(reso: Size) {
    this.mWidth = reso.width
    this.mHeight = reso.height
    GLES20.glUseProgram(mProgramHandle)
  }
  /**
   * Unpacks a packed ARGB Int into floats in the shader's RGBA order, masking each byte with 0xff
   * so the sign extension of shr does not leak in. For example, 0x80FF0000 gives r 1.0, g 0.0, b
   * 0.0 and a 128/255 ≈ 0.502.
   */
  fun convertColorToRGBAshader(color: Int): FloatArray {
    val a: Float = (color shr 24 and 0xff) / 255.0f
    val r: Float = (color shr 16 and 0xff) / 255.0f
    val g: Float = (color shr 8 and 0xff) / 255.0f
    val b: Float = (color and 0xff) / 255.0f
    return floatArrayOf(r, g, b, a);
  }

  /**
   * Each float takes 4 bytes, so the 18 vertex floats need 72 bytes; put advances the position,
   * hence the reset to 0 afterwards.
   */
  init {
    mVertexBuffer = ByteBuffer
      .allocateDirect(mVertices.size * 4)
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer()
    mVertexBuffer!!.put(mVertices).position(0)

    mTextureCoordinateBuffer = ByteBuffer.allocateDirect(
      mTextureCoordinateData.size
        * 4
    )
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer()
    mTextureCoordinateBuffer!!.put(mTextureCoordinateData).position(0)
  }
}
