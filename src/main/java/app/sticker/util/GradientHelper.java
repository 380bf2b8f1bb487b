/*
 * Turns hex color strings and a numeric direction code (1 to 8) into ColorItem descriptors,
 * Android LinearGradient shaders and filled bitmaps. The preset tables are string rows of the form
 * {color1, color2, color3, direction}. buildColorItems and buildSubsetColorItems parse each row
 * the same way parseColorItem parses a list, and a single color is widened to two identical
 * entries. The direction code drives two methods: createGradientShader turns it into start and end
 * points scaled to a width and height, and getOrientation turns it into a
 * GradientDrawable.Orientation. The class holds no state, and every call builds fresh arrays and
 * objects.
 */
package app.sticker.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import com.bs.tech.hsticker.text.ColorItem;

import java.util.ArrayList;
import java.util.List;

public class GradientHelper {

    // Gradient orientation constants
    public static final int DIRECTION_TOP_BOTTOM = 1;
    /**
     * Together with DIRECTION_TOP_BOTTOM above, the codes 1 to 8 name the gradient's start point,
     * which moves clockwise around the edge: top, top-right, right, bottom-right, bottom,
     * bottom-left, left, top-left. createGradientShader and getOrientation both switch on these
     * exact values.
     */
    public static final int DIRECTION_TR_BL      = 2;
    public static final int DIRECTION_RIGHT_LEFT = 3;
    public static final int DIRECTION_BR_TL      = 4;
    public static final int DIRECTION_BOTTOM_TOP = 5;
    public static final int DIRECTION_BL_TR      = 6;
    public static final int DIRECTION_LEFT_RIGHT = 7;
    public static final int DIRECTION_TL_BR      = 8;

    /**
     * Parse a list of color hex strings into a ColorItem descriptor.
     */
    public static ColorItem parseColorItem(List<String> colors, int direction) {
        // An empty list gives null, so callers must handle a missing ColorItem. A null list throws
        // from size().
        if (colors.size() == 0) return null;

        String c1 = colors.get(0);
        // A third color is read only when the list has exactly three entries. A list of four or
        // more therefore yields a two-color gradient and the extra entries are ignored.
        String c2 = colors.size() >= 2 ? colors.get(1) : null;
        String c3 = colors.size() == 3 ? colors.get(2) : null;

        int[] parsedColors;
        if (c2 != null && c3 != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            parsedColors = new int[]{Color.parseColor(c1), Color.parseColor(c2), Color.parseColor(c3)};
        } else if (c2 != null) {
            parsedColors = new int[]{Color.parseColor(c1), Color.parseColor(c2)};
        } else {
            // The one color is stored twice because LinearGradient needs at least two colors. For
            // example, ["#ffffff"] becomes two identical white entries, which draws as a solid
            // fill in any direction.
            int single = Color.parseColor(c1);
            parsedColors = new int[]{single, single};
        }

        // The direction is stored unchecked. A value outside 1 to 8 later makes
        // createGradientShader return null.
        return new ColorItem(direction, parsedColors);
    }

    /**
     * Render a linear gradient texture to a Bitmap.
     */
    public static Bitmap createGradientBitmap(int direction, int[] gradientColors, int width, int height) {
        // The shader is null when the direction is not one of the eight codes.
        Shader shader = createGradientShader(direction, gradientColors, width, height);
        // Width and height must both be positive, or Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Opaque white keeps the paint's alpha at full, so the shader's colors are drawn
        // unchanged. It is also what fills the bitmap when the shader is null.
        paint.setColor(Color.WHITE);
        paint.setShader(shader);
        // drawPaint covers every pixel of the bitmap, because no rectangle limits it.
        canvas.drawPaint(paint);
        return bitmap;
    }

    /**
     * Build the default white ColorItem.
     */
    public static ColorItem createDefaultColorItem() {
        ArrayList<String> defaultColor = new ArrayList<>();
        defaultColor.add("#ffffff");
        // The result is two white entries with direction 8 (TL_BR). Because both colors match, the
        // direction has no visible effect.
        return parseColorItem(defaultColor, DIRECTION_TL_BR);
    }

    /**
     * An unknown code falls back to LEFT_RIGHT here. For the same code, createGradientShader
     * yields null, which gives a white bitmap.
     */
    public static GradientDrawable.Orientation getOrientation(int direction) {
        switch (direction) {
            case DIRECTION_TOP_BOTTOM: return GradientDrawable.Orientation.TOP_BOTTOM;
            case DIRECTION_TR_BL:      return GradientDrawable.Orientation.TR_BL;
            case DIRECTION_RIGHT_LEFT: return GradientDrawable.Orientation.RIGHT_LEFT;
            case DIRECTION_BR_TL:      return GradientDrawable.Orientation.BR_TL;
            case DIRECTION_BOTTOM_TOP: return GradientDrawable.Orientation.BOTTOM_TOP;
            case DIRECTION_BL_TR:      return GradientDrawable.Orientation.BL_TR;
            case DIRECTION_LEFT_RIGHT: return GradientDrawable.Orientation.LEFT_RIGHT;
            case DIRECTION_TL_BR:      return GradientDrawable.Orientation.TL_BR;
            default:                   return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    // ── Color presets ──────────────────────────────────────────────────────────

    /**
     * Full preset list: each entry is {color1, color2, color3, direction}.
     * Null colors indicate unused slots.
     */
    public static String[][] getAllPresets() {
        // The direction is kept as a string ("8", "5" or "7") and is parsed later with
        // Integer.parseInt. A row with only color1 becomes a solid color. A new array is built on
        // every call, so callers may change the result without affecting later calls.
        return new String[][]{
                // Solid colors (direction 8)
                {"#ffffff", null, null, "8"},
                {"#000000", null, null, "8"},
                {"#fdccea", null, null, "8"},
                {"#7669ff", null, null, "8"},
                {"#7ffef5", null, null, "8"},
                {"#55ff84", null, null, "8"},
                {"#fdeb0d", null, null, "8"},
                {"#ffaf7a", null, null, "8"},
                {"#b7b2d0", null, null, "8"},
                {"#bee1e7", null, null, "8"},
                {"#c4d8a7", null, null, "8"},
                {"#e0eaf4", null, null, "8"},
                {"#f4e9d5", null, null, "8"},
                // Gradients (direction 8)
                {"#B2FEFA", "#0ED2F7", null, "8"},
                {"#ee9ca7", "#ffdde1", null, "8"},
                {"#12c2e9", "#c471ed", "#f64f59", "8"},
                {"#FC466B", "#3F5EFB", null, "8"},
                {"#40E0D0", "#FF8C00", "#FF0080", "8"},
                {"#355C7D", "#6C5B7B", "#C06C84", "8"},
                {"#74ebd5", "#ACB6E5", null, "8"},
                {"#ff9966", "#ff5e62", null, "8"},
                {"#7F00FF", "#E100FF", null, "8"},
                {"#43C6AC", "#191654", null, "8"},
                {"#ef32d9", "#89fffd", null, "8"},
                {"#BE93C5", "#7BC6CC", null, "8"},
                {"#808080", "#3fada8", null, "8"},
                {"#2C3E50", "#FD746C", null, "8"},
                {"#2C3E50", "#4CA1AF", null, "8"},
                {"#ff4b1f", "#1fddff", null, "8"},
                {"#833ab4", "#fd1d1d", "#fcb045", "8"},
                {"#FEAC5E", "#C779D0", "#fcb045", "8"},
                {"#FDFC47", "#24FE41", null, "8"},
                {"#00c6ff", "#00c6ff", null, "8"},
                {"#FBD3E9", "#BB377D", null, "8"},
                {"#B993D6", "#8CA6DB", null, "8"},
                {"#D3959B", "#BFE6BA", null, "8"},
                {"#f857a6", "#ff5858", null, "8"},
                {"#4776E6", "#8E54E9", null, "8"},
                {"#59d388", "#c8df77", "#fe56cd", "8"},
                {"#6f5af3", "#e9c4f8", "#72e3cf", "8"},
                {"#EB3349", "#F45C43", null, "8"},
                // Solid colors (direction 5)
                {"#fccb47", null, null, "5"},
                {"#566CCD", null, null, "5"},
                {"#bc99fe", null, null, "5"},
                {"#E8A7A6", null, null, "5"},
                {"#FFEC99", null, null, "5"},
                {"#425bcd", null, null, "5"},
                {"#4f4e44", null, null, "5"},
                {"#f2da35", null, null, "5"},
                {"#AC3665", null, null, "5"},
                {"#e2c5d9", null, null, "5"},
                {"#7d3c49", null, null, "5"},
                {"#A1C1E9", null, null, "5"},
                {"#E78BC5", null, null, "5"},
                {"#B1636C", null, null, "5"},
                {"#FFFDDE", null, null, "5"},
                {"#FC5C46", null, null, "5"},
                {"#F8CB31", null, null, "5"},
                {"#6E77E1", null, null, "5"},
                {"#F5C2D4", null, null, "5"},
                {"#F9E773", null, null, "5"},
                {"#AB43D7", null, null, "5"},
                {"#0D2BC2", null, null, "5"},
                {"#3277F5", null, null, "5"},
                {"#ECAD45", null, null, "5"},
                {"#C77046", null, null, "5"},
                {"#5F955E", null, null, "5"},
                {"#2D465D", null, null, "5"},
                {"#2A49B0", null, null, "5"},
                {"#6BADFE", null, null, "5"},
                {"#4999E8", null, null, "5"},
                {"#EFA048", null, null, "5"},
                {"#A227A6", null, null, "5"},
                {"#00C9FF", null, null, "5"},
                {"#97E2B3", null, null, "5"},
                {"#FF7F00", null, null, "5"},
                {"#00FF00", null, null, "5"},
                {"#E367F9", null, null, "5"},
                {"#C1D4F1", null, null, "5"},
                {"#A0AEC3", null, null, "5"},
                {"#ff5a51", null, null, "5"},
                {"#ff6f67", null, null, "5"},
                {"#ffbae5", null, null, "5"},
                {"#ff483a", null, null, "5"},
                {"#dd535b", null, null, "5"},
                {"#409eda", null, null, "5"},
                {"#265c89", null, null, "5"},
                {"#f69d00", null, null, "5"},
                {"#ed8d92", null, null, "5"},
                {"#ff943b", null, null, "5"},
                {"#ec4e61", null, null, "5"},
                {"#cd3e1a", null, null, "5"},
                {"#3036fc", null, null, "5"},
                {"#efc2c2", null, null, "5"},
                {"#95e6ef", null, null, "5"},
                {"#2d3233", null, null, "5"},
                {"#c27e34", null, null, "5"},
                {"#e27e72", null, null, "5"},
                {"#5bbe5b", null, null, "5"},
                {"#f6e679", null, null, "5"},
                {"#d3aef5", null, null, "5"},
                {"#986975", null, null, "5"},
                {"#d7b769", null, null, "5"},
                {"#976e5c", null, null, "5"},
                {"#f1596a", null, null, "5"},
                {"#ffcccc", null, null, "5"},
                {"#e67279", null, null, "5"},
                {"#5f71b4", null, null, "5"},
                {"#e2b72f", null, null, "5"},
                {"#c2926e", null, null, "5"},
                {"#d3b911", null, null, "5"},
                {"#003a5a", null, null, "5"},
                // Gradients (direction 5)
                {"#D0807C", "#FFE08B", "#6EB4DB", "5"},
                {"#AAFFA9", "#11FFBD", null, "5"},
                {"#FC00FF", "#00DBDE", null, "5"},
                {"#F4C4F3", "#FC67FA", null, "5"},
                {"#ED4264", "#FFEDBC", null, "5"},
                {"#3494E6", "#EC6EAD", null, "5"},
                {"#000000", "#ffffff", "#000000", "5"},
                {"#FFA9D7", "#FBE3D8", "#B2C7FF", "5"},
                // Left-to-right gradient (direction 7)
                {"#f6e01b", "#32f8eb", null, "7"}
        };
    }

    /**
     * Subset of presets containing only the gradient entries.
     */
    public static String[][] getSubsetPresets() {
        // These rows repeat, in the same order, every row of getAllPresets whose second slot is
        // non-null. They are a separate literal, so a change to one table does not reach the
        // other.
        return new String[][]{
                {"#B2FEFA", "#0ED2F7", null, "8"},
                {"#ee9ca7", "#ffdde1", null, "8"},
                {"#12c2e9", "#c471ed", "#f64f59", "8"},
                {"#FC466B", "#3F5EFB", null, "8"},
                {"#40E0D0", "#FF8C00", "#FF0080", "8"},
                {"#355C7D", "#6C5B7B", "#C06C84", "8"},
                {"#74ebd5", "#ACB6E5", null, "8"},
                {"#ff9966", "#ff5e62", null, "8"},
                {"#7F00FF", "#E100FF", null, "8"},
                {"#43C6AC", "#191654", null, "8"},
                {"#ef32d9", "#89fffd", null, "8"},
                {"#BE93C5", "#7BC6CC", null, "8"},
                {"#808080", "#3fada8", null, "8"},
                {"#2C3E50", "#FD746C", null, "8"},
                {"#2C3E50", "#4CA1AF", null, "8"},
                {"#ff4b1f", "#1fddff", null, "8"},
                {"#833ab4", "#fd1d1d", "#fcb045", "8"},
                {"#FEAC5E", "#C779D0", "#fcb045", "8"},
                {"#FDFC47", "#24FE41", null, "8"},
                {"#00c6ff", "#00c6ff", null, "8"},
                {"#FBD3E9", "#BB377D", null, "8"},
                {"#B993D6", "#8CA6DB", null, "8"},
                {"#D3959B", "#BFE6BA", null, "8"},
                {"#f857a6", "#ff5858", null, "8"},
                {"#4776E6", "#8E54E9", null, "8"},
                {"#59d388", "#c8df77", "#fe56cd", "8"},
                {"#6f5af3", "#e9c4f8", "#72e3cf", "8"},
                {"#EB3349", "#F45C43", null, "8"},
                // Gradients (direction 5)
                {"#D0807C", "#FFE08B", "#6EB4DB", "5"},
                {"#AAFFA9", "#11FFBD", null, "5"},
                {"#FC00FF", "#00DBDE", null, "5"},
                {"#F4C4F3", "#FC67FA", null, "5"},
                {"#ED4264", "#FFEDBC", null, "5"},
                {"#3494E6", "#EC6EAD", null, "5"},
                {"#000000", "#ffffff", "#000000", "5"},
                {"#FFA9D7", "#FBE3D8", "#B2C7FF", "5"},
                // Left-to-right gradient (direction 7)
                {"#f6e01b", "#32f8eb", null, "7"}
        };
    }

    // ── Builders ───────────────────────────────────────────────────────────────

    /**
     * Build the full presets as a List of ColorItem objects.
     */
    public static List<ColorItem> buildColorItems() {
        List<ColorItem> list = new ArrayList<>();
        for (String[] preset : getAllPresets()) {
            String c1  = preset[0];
            String c2  = preset[1];
            String c3  = preset[2];
            String dir = preset[3];

            // A null direction slot falls back to TL_BR. A non-numeric string throws
            // NumberFormatException.
            int direction = dir != null ? Integer.parseInt(dir) : DIRECTION_TL_BR;

            int[] parsedColors;
            // This branch order matches parseColorItem. For example, {"#12c2e9", "#c471ed",
            // "#f64f59", "8"} gives three colors with direction 8. {"#fccb47", null, null, "5"}
            // gives two copies of one color with direction 5 (BOTTOM_TOP). A row with a null
            // color2 but a set color3 falls to the single-color branch, and color3 is dropped.
            if (c2 != null && c3 != null) {
                parsedColors = new int[]{Color.parseColor(c1), Color.parseColor(c2), Color.parseColor(c3)};
            } else if (c2 != null) {
                parsedColors = new int[]
                        {Color.parseColor(c1), Color.parseColor(c2)};
            } else {
                int single = Color.parseColor(c1);
                parsedColors = new int[]{single, single};
            }

            list.add(new ColorItem(direction, parsedColors));
        }
        return list;
    }

    /**
     * Build the subset presets as a List of ColorItem objects.
     */
    public static List<ColorItem> buildSubsetColorItems() {
        // This loop parses rows with the same rules as buildColorItems but reads getSubsetPresets.
        // Both loops must change together if the row format changes.
        List<ColorItem> list = new ArrayList<>();
        for (String[] preset : getSubsetPresets()) {
            String c1  = preset[0];
            String c2  = preset[1];
            String c3  = preset[2];
            String dir = preset[3];

            int direction = dir != null ? Integer.parseInt(dir) : DIRECTION_TL_BR;

            int[] parsedColors;
            if (c2 != null && c3 != null) {
                parsedColors = new int[]{Color.parseColor(c1), Color.parseColor(c2), Color.parseColor(c3)};
            } else if (c2 != null) {
                parsedColors = new int[]
                        {Color.parseColor(c1), Color.parseColor(c2)};
            } else {
                int single = Color.parseColor(c1);
                parsedColors = new int[]{single, single};
            }

            list.add(new ColorItem(direction, parsedColors));
        }
        return list;
    }

    /**
     * Create a LinearGradient shader for the given direction and colors.
     */
    public static Shader createGradientShader(int direction, int[] gradientColors, int width, int height) {
        LinearGradient linearGradient;
        // Each case passes the start point (x0, y0) and end point (x1, y1) in pixels. The colors
        // array is passed with null positions, so its colors are spaced evenly along the line.
        switch (direction) {
            case DIRECTION_TOP_BOTTOM:
                // With three colors and a height of 50, the first color sits at y=0, the second at
                // y=25 and the third at y=50. CLAMP repeats the end colors beyond the line.
                linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            case DIRECTION_TR_BL:
                linearGradient = new LinearGradient(width, 0.0f, 0.0f, height,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            case DIRECTION_RIGHT_LEFT:
                linearGradient = new LinearGradient(width, 0.0f, 0.0f, 0.0f,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            case DIRECTION_BR_TL:
                linearGradient = new LinearGradient(width, height, 0.0f, 0.0f,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            case DIRECTION_BOTTOM_TOP:
                linearGradient = new LinearGradient(0.0f, height, 0.0f, 0.0f,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            case DIRECTION_BL_TR:
                linearGradient = new LinearGradient(0.0f, height, width, 0.0f,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            case DIRECTION_LEFT_RIGHT:
                linearGradient = new LinearGradient(0.0f, 0.0f, width, 0.0f,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            case DIRECTION_TL_BR:
                // The line runs corner to corner across the whole rectangle. With a width of 100,
                // a height of 50 and three colors, the middle color falls at the center (50, 25).
                linearGradient = new LinearGradient(0.0f, 0.0f, width, height,
                        gradientColors, null, Shader.TileMode.CLAMP);
                break;
            default:
                // Any other code gives no shader. createGradientBitmap then fills the bitmap with
                // plain white.
                linearGradient = null;
                break;
        }
        return linearGradient;
    }
}
