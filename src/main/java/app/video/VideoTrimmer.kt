package app.video

import java.util.Locale

object VideoTrimmer {
    /**
     * The FFmpeg command that cuts [startMs]..[endMs] of an audio file (to its end when [endMs]
     * is -1), plays it at [speed] (tempo, pitch kept) and [volume] (linear factor), and writes
     * AAC to [output].
     */
    @JvmStatic
    fun buildAudioEditCommand(
        input: String,
        output: String,
        startMs: Long,
        endMs: Long,
        speed: Float,
        volume: Float
    ): String {
        val cmd = StringBuilder()
        cmd.append(String.format(Locale.US, "-ss %.3f ", startMs / 1000f))
        if (endMs != -1L && endMs > startMs) {
            cmd.append(String.format(Locale.US, "-t %.3f ", (endMs - startMs) / 1000f))
        }
        cmd.append(
            String.format(
                Locale.US,
                "-i \"%s\" -vn -af \"atempo=%.3f,volume=%.3f\" -c:a aac -ac 2 -y \"%s\"",
                input, speed, volume, output
            )
        )
        return cmd.toString()
    }
}
