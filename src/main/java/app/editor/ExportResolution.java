/*
 * Static export settings: a quality level mapped to a default resolution and a label, a
 * ratio-based width helper, and a bucketed maximum side. EditorSettings reads defaultResolution
 * when it is constructed.
 */
package app.editor;

import androidx.annotation.NonNull;

public class ExportResolution {

    public static final int QUALITY_LOW = 0;
    public static final int QUALITY_MEDIUM = 1;
    public static final int QUALITY_HIGH = 2;

    public static int exportMaxSide = 1080;
    public static int quality = QUALITY_MEDIUM;

    public static int getQuality() {
        return quality;
    }

    public static void setQuality(int quality) {
        ExportResolution.quality = quality;
    }

    public static int defaultResolution() {
        // Unknown quality values fall back to 720, the same as medium.
        switch (quality) {
            case QUALITY_LOW:
                return 480;
            case QUALITY_HIGH:
                return 1080;
            case QUALITY_MEDIUM:
            default:
                return 720;
        }
    }

    public static int widthForRatio(int resolution, @NonNull String ratio) {
        String[] parts = ratio.split(":", 2);
        int w = Integer.parseInt(parts[0]);
        int h = Integer.parseInt(parts[1]);
        // The division result is truncated before multiplying: 720 with "16:9" gives 45 * 9 = 405,
        // and 1080 gives 67 * 9 = 603.
        return (int) ((float) resolution / w) * h;
    }

    public static String qualityLabel(int quality) {
        switch (quality) {
            case QUALITY_LOW:
                return "480p";
            case QUALITY_MEDIUM:
                return "720p";
            case QUALITY_HIGH:
                return "1080p";
            default:
                return "";
        }
    }

    public static void setExportMaxSide(int maxSide) {
        // 1080 and above gives 720, 720 to 1079 gives 500, and anything lower gives 480.
        if (maxSide >= 1080) {
            exportMaxSide = 720;
        } else if (maxSide >= 720) {
            exportMaxSide = 500;
        } else {
            exportMaxSide = 480;
        }
    }
    public static final String RATIO_1_1 = "1:1";
}
