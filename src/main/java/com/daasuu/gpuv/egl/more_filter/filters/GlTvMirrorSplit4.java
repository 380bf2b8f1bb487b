/*
 * Four-way split filter whose shader sends each quadrant of the frame to a shifted or flipped
 * source region, with the shift half_change_X = 0.375. With isusebackcam 0, the x < 0.5, y < 0.5
 * quadrant is unchanged, x < 0.5, y > 0.5 reads (x, 1 - y), x > 0.5, y < 0.5 reads (x - 0.375, 0.5
 * - y), and x > 0.5, y > 0.5 reads (x - 0.375, y - 0.5). For example, (0.7, 0.8) reads (0.325,
 * 0.3). With isusebackcam 1, the branch is mirrored: the right-hand quadrants use x + 0.375 and
 * the x > 0.5, y < 0.5 quadrant is unchanged. When islrmirror is 1, the final y is flipped to 1 -
 * y.
 */
package com.daasuu.gpuv.egl.more_filter.filters;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.more_filter.FilterUtilsKt;

public class GlTvMirrorSplit4 extends GlFilter {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform lowp sampler2D sTexture;\n" +
                    "uniform int islrmirror;\n" +
                    "uniform int isusebackcam;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    highp vec2 texture = vTextureCoord;\n" +
                    "    float half_change_X = 0.5 * 3.0 / 4.0;\n" +
                    "    if (isusebackcam == 0) {\n" +
                    "      if (texture.x < 0.5 && texture.y > 0.5) {\n" +
                    "        texture.y = 1.0 - texture.y;\n" +
                    "      } else if (texture.x > 0.5 && texture.y < 0.5) {\n" +
                    "        texture.x = texture.x - half_change_X;\n" +
                    "        texture.y = 0.5 - texture.y;\n" +
                    "      } else if (texture.x > 0.5 && texture.y > 0.5) {\n" +
                    "        texture.x = texture.x - half_change_X;\n" +
                    "        texture.y = texture.y - 0.5;\n" +
                    "      }\n" +
                    "    } else {\n" +
                    "      if (texture.x < 0.5 && texture.y > 0.5) {\n" +
                    "        texture.x = texture.x + half_change_X;\n" +
                    "        texture.y = texture.y - 0.5;\n" +
                    "      } else if (texture.x < 0.5 && texture.y < 0.5) {\n" +
                    "        texture.x = texture.x + half_change_X;\n" +
                    "        texture.y = 0.5 - texture.y;\n" +
                    "      } else if (texture.x > 0.5 && texture.y > 0.5) {\n" +
                    "        texture.y = 1.0 - texture.y;\n" +
                    "      }\n" +
                    "    }\n" +
                    "\n" +
                    "    if (islrmirror == 1) {\n" +
                    "        texture.y = 1.0 - texture.y;\n" +
                    "    }\n" +
                    "    gl_FragColor = texture2D(sTexture, texture);\n" +
                    "}";


    /**
     * Both flags default to false and can only be set to true, through the chaining methods below.
     */
    private boolean islrmirror;
    private boolean isUseBackCam;

    /**
     * Left empty, so frame size updates are ignored by this filter.
     */
    @Override
    public void setFrameSize(int width, int height) {

    }

    public GlTvMirrorSplit4() {
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", FRAGMENT_SHADER);
        filterName = "Mirror Split 4";
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // Both flags are inverted on upload: a field set to true sends 0 and the default false
        // sends 1, so an unconfigured filter uses the second shader branch and flips y.
        FilterUtilsKt.setInteger(getHandle("isusebackcam"), isUseBackCam ? 0 : 1);
        FilterUtilsKt.setInteger(getHandle("islrmirror"), islrmirror ? 0 : 1);
    }

    /**
     * Returns this so it can be chained with islrmirror(); calling it again changes nothing.
     */
    public GlTvMirrorSplit4 useBackCam() {
        this.isUseBackCam = true;
        return this;
    }

    public GlTvMirrorSplit4 islrmirror() {
        this.islrmirror = true;
        return this;
    }

}
