/*
 * Fragment shader filter that maps each pixel through a per-channel tone curve, overlays the
 * curved colour on the original, blends that back in by mixturePercent and finally lowers
 * contrast, keeping the input alpha throughout.
 */
package app.filter;

import app.shader.FragmentShaderFilter;

public class ToneCurveBlendFilter extends FragmentShaderFilter {
    /**
     * Each channel value indexes row 0 of toneCurveTexture and takes that channel of the texel,
     * e.g. red 0.25 reads the red of the texel at x 0.25. The two branches per channel are an
     * overlay blend with the original as backdrop, chosen by whether twice the channel is below
     * alpha. The last line scales colours toward 0.5 by 0.8, so with mixturePercent 0 the pixel
     * stays unblended yet pure white still comes out as 0.9 and black as 0.1.
     */
    public static final String FRAGMENT_SHADER = " varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D toneCurveTexture;\n" +
            " uniform lowp float mixturePercent;\n" +
            "\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
            "     lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
            "     lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
            "\n" +
            "     lowp vec4 textureColor2 = vec4(redCurveValue,greenCurveValue,blueCurveValue,textureColor.a);\n" +
            "     lowp vec4 layer1 = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a*mixturePercent), textureColor.a);\n" +
            "     \n" +
            "     mediump float ra;\n" +
            "     if (2.0 * textureColor.r < textureColor.a) {\n" +
            "         ra = 2.0 * layer1.r * textureColor.r + layer1.r * (1.0 - textureColor.a) + textureColor.r * (1.0 - layer1.a);\n" +
            "     } else {\n" +
            "         ra = layer1.a * textureColor.a - 2.0 * (textureColor.a - textureColor.r) * (layer1.a - layer1.r) + layer1.r * (1.0 - textureColor.a) + textureColor.r * (1.0 - layer1.a);\n" +
            "     }\n" +
            "     \n" +
            "     mediump float ga;\n" +
            "     if (2.0 * textureColor.g < textureColor.a) {\n" +
            "         ga = 2.0 * layer1.g * textureColor.g + layer1.g * (1.0 - textureColor.a) + textureColor.g * (1.0 - layer1.a);\n" +
            "     } else {\n" +
            "         ga = layer1.a * textureColor.a - 2.0 * (textureColor.a - textureColor.g) * (layer1.a - layer1.g) + layer1.g * (1.0 - textureColor.a) + textureColor.g * (1.0 - layer1.a);\n" +
            "     }\n" +
            "     \n" +
            "     mediump float ba;\n" +
            "     if (2.0 * textureColor.b < textureColor.a) {\n" +
            "         ba = 2.0 * layer1.b * textureColor.b + layer1.b * (1.0 - textureColor.a) + textureColor.b * (1.0 - layer1.a);\n" +
            "     } else {\n" +
            "         ba = layer1.a * textureColor.a - 2.0 * (textureColor.a - textureColor.b) * (layer1.a - layer1.b) + layer1.b * (1.0 - textureColor.a) + textureColor.b * (1.0 - layer1.a);\n" +
            "     }\n" +
            "     \n" +
            "     lowp vec4 textureColor3 = vec4(ra, ga, ba, 1.0);\n" +
            "     lowp vec4 layer2 = vec4(mix(textureColor.rgb, textureColor3.rgb, textureColor3.a*mixturePercent), textureColor.a);\n" +
            "     gl_FragColor = vec4(((layer2.rgb - vec3(0.5)) * 0.8 + vec3(0.5)), layer2.w);\n" +
            " }";

    /**
     * Only passes the shader source to the base class; nothing here binds toneCurveTexture or sets
     * mixturePercent.
     */
    public ToneCurveBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
