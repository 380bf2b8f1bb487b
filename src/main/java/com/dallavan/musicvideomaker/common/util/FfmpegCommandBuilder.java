/*
 * Builds FFmpeg command lines for trimming, audio replacement with volume and speed filters, plain
 * audio merging, speed change, and full export from EditorSettings. Most builders return one
 * space-joined string with quoted paths. buildExportArgs instead returns an argument array, so its
 * paths are left unquoted. All numbers are formatted with Locale.US so decimals always use a dot,
 * which FFmpeg needs. Each output is encoded with libx264, yuv420p and stereo audio, uses the
 * ultrafast preset, and is overwritten because of -y.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dallavan.musicvideomaker.bean.XSticker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.paint.FrameRateConfig;
import app.editor.EditorSettings;
import text.StringJoinUtils;

public class FfmpegCommandBuilder {

    public static String buildTrimCommand(Context context, String inputFile, String outputFile, long startMs, long durationMs) {
        List<String> cmd = new ArrayList<>();
        // -ss placed before -i seeks the input, and -accurate_seek keeps the cut frame-exact. For
        // example, startMs 1500 becomes "1.500".
        cmd.add("-ss");
        cmd.add(String.format(Locale.US, "%.3f", startMs / 1000f));
        cmd.add("-accurate_seek");

        cmd.add("-i");
        cmd.add(String.format(Locale.US, "\"%s\"", inputFile));

        // -t comes after the input, so it limits output length; durationMs 2000 becomes "2.000"
        // seconds.
        cmd.add("-t");
        cmd.add(String.format(Locale.US, "%.3f", durationMs / 1000f));

        cmd.add("-c:v");
        cmd.add("libx264");

        cmd.add("-pix_fmt");
        cmd.add("yuv420p");

        cmd.add("-ac");
        cmd.add("2");

        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-y");

        cmd.add(String.format(Locale.US, "\"%s\"", outputFile));
        return TextUtils.join(" ", cmd);
    }

    /**
     * Builds an audio filter chain for the second input, such as "volume=0.500,atempo=1.250". A
     * factor of exactly 1f counts as unchanged and is left out.
     */
    public static String buildVolumeSpeedCommand(Context context, String inputFile, String outputFile, String tempAudioFile, float volume, float speed) {
        StringBuilder stringBuilder = new StringBuilder();
        if (Float.compare(volume, 1f) != 0 && Float.compare(speed, 1f) != 0) {
            StringJoinUtils.append(stringBuilder, String.format(Locale.US, "volume=%.3f", volume), ",", String.format(Locale.US, "atempo=%.3f", speed));
        } else if (Float.compare(speed, 1f) != 0) {
            stringBuilder.append(String.format(Locale.US, "atempo=%.3f", speed));
        } else if (Float.compare(volume, 1f) != 0) {
            stringBuilder.append(String.format(Locale.US, "volume=%.3f", volume));
        } else {
            stringBuilder.append("anull");
        }
        // The second input loops forever (-stream_loop -1), and -shortest ends the output when the
        // video from input 0 ends. Video comes from input 0 and the filtered audio from input 1.
        // For example, volume 0.5 and speed 1 give the filter "[1:a]volume=0.500".
        return String.format(Locale.US, "-i \"%s\" -stream_loop -1 -i \"%s\" -filter_complex \"[1:a]%s\" -c:v copy -c:a aac -shortest -map 0:v:0  -map 1:a:0 -vcodec libx264 -pix_fmt yuv420p -ac 2 -preset ultrafast -y \"%s\"", inputFile, tempAudioFile, stringBuilder, outputFile);
    }

    public static String[] buildExportArgs(Context context, EditorSettings editorSettings) {
        // Video or image content needs the effect-frame overlay as a second input, which in turn
        // turns on the overlay filter.
        boolean isCurve = false;
        if (editorSettings.hasVideo || editorSettings.hasImages) {
            isCurve = true;
        }

        List<String> cmd = new ArrayList<>();
        // Input 0 is a concat list read from getAudioPath; -safe 0 allows absolute paths inside
        // that list.
        cmd.add("-r");
        cmd.add(String.valueOf(FrameRateConfig.frameRate));
        cmd.add("-f");
        cmd.add("concat");
        cmd.add("-safe");
        cmd.add("0");
        cmd.add("-i");
        cmd.add(editorSettings.getAudioPath());
        // number of inputs added so far; the looped audio input gets this index
        int index = 1;
        // With the effect frame and two image paths, index ends at 4, so the audio mapping becomes
        // "4:a:0".
        if (isCurve) {
            index = 2;
            cmd.add("-i");
            cmd.add(FileStorage.getDefaultEffectFrameFile(context).getAbsolutePath());
        }
        if (editorSettings.hasStickers) {
            for (String path : editorSettings.getImagePaths()) {
                cmd.add("-i");
                cmd.add(path);
                index++;
            }
        }

        if (isCurve || editorSettings.hasStickers) {
            cmd.add("-filter_complex");
        }

        StringBuilder stringBuilderFilter = new StringBuilder();
        // The effect overlay takes the first filter slot, so every sticker overlay then needs a
        // leading comma to chain after it.
        if (isCurve) {
            stringBuilderFilter.append("overlay=0:0");
        }
        if (editorSettings.hasStickers) {
            for (int i = 0; i < editorSettings.getStickers().size(); i++) {
                XSticker sticker = editorSettings.getStickers().get(i);
                // The first sticker starts the chain only when there was no effect overlay. A
                // sticker with longStartTime 2500 and longEndTime 4000 is shown while t is between
                // 2.500 and 4.000 seconds.
                if (i == 0 && !isCurve) {
                    stringBuilderFilter.append("overlay=0:0:enable='between(t,");
                    stringBuilderFilter.append(String.format(Locale.US, "%.3f", sticker.longStartTime / 1000f));
                    stringBuilderFilter.append(",");
                    stringBuilderFilter.append(String.format(Locale.US, "%.3f", sticker.longEndTime / 1000f));
                    stringBuilderFilter.append(")'");
                } else {
                    stringBuilderFilter.append(",overlay=0:0:enable='between(t,");
                    stringBuilderFilter.append(String.format(Locale.US, "%.3f", Float.valueOf(sticker.longStartTime / 1000f)));
                    stringBuilderFilter.append(",");
                    stringBuilderFilter.append(String.format(Locale.US, "%.3f", Float.valueOf(sticker.longEndTime / 1000f)));
                    stringBuilderFilter.append(")'");
                }
            }
        }
        if (!TextUtils.isEmpty(stringBuilderFilter.toString())) {
            cmd.add(stringBuilderFilter.toString());
        }
        // The music input is added after all overlay inputs, which is why index counts those
        // inputs first.
        if (editorSettings.hasAudio) {
            cmd.add("-stream_loop");
            cmd.add("-1");
            cmd.add("-i");
            cmd.add(editorSettings.getMedia().path);
        }
        // Without music only the video is mapped; with music, -shortest trims the output to the
        // shorter of video and looped audio.
        if (editorSettings.hasAudio) {
            cmd.add("-shortest");
            cmd.add("-map");
            cmd.add("0:v:0");
            cmd.add("-map");
            cmd.add(String.format(Locale.US, "%d:a:0", index));
        } else {
            cmd.add("-map");
            cmd.add("0:v:0");
        }

        cmd.add("-strict");
        cmd.add("experimental");
        cmd.add("-vcodec");
        cmd.add("libx264");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add("-ac");
        cmd.add("2");
        cmd.add("-t");
        // -t caps the export at the editor duration, formatted by DurationFormatter.
        cmd.add(DurationFormatter.formatTimeMillis(editorSettings.getDuration()));
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-y");
        // The last argument is the output file name, taken from getAudioName.
        cmd.add(editorSettings.getAudioName());

        if (Build.VERSION.SDK_INT >= 26) {
            String.join(" ", cmd);
        }

        return cmd.toArray(new String[0]);
    }

    public static String buildMergeAudioCommand(Context context, String videoPath, String outputPath, String audioPath) {
        return String.format(Locale.US, "-i \"%s\" -stream_loop -1 -i \"%s\" -c:v copy -c:a aac -shortest -map 0:v:0  -map 1:a:0 -vcodec libx264 -pix_fmt yuv420p -ac 2 -preset ultrafast -y \"%s\"", videoPath, audioPath, outputPath);
    }

    public static String buildSpeedCommand(Context context, String originalVideo, String output, float speed) {
        // setpts uses the inverse of speed, while atempo uses speed itself. For example, speed 2
        // gives "setpts=0.500*PTS" and "atempo=2.000", so video and audio stay in step.
        return String.format(Locale.US, "-i \"%s\" -vf \"setpts=%.3f*PTS\" -af \"atempo=%.3f\" -vcodec libx264 -pix_fmt yuv420p -ac 2 -preset ultrafast -y \"%s\"", originalVideo, 1f / speed, speed, output);
    }
}
