package com.dallavan.musicvideomaker.common.util

import app.media.query.TaskRunner
import com.arthenica.mobileffmpeg.FFprobe
import com.arthenica.mobileffmpeg.MediaInformation
import java.util.Locale

object FfmpegHelper {

    // Loops the audio input for the whole length of the video, keeping the video stream as is.
    fun buildLoopAudioCommand(srcVideo: String, srcAud: String, resVideo: String): String {
        // -stream_loop -1 repeats the audio without end and -shortest stops at the video's end;
        // -fflags +shortest makes the muxer stop there too (else the song runs on ~0.4 s).
        // Since -map 0 takes every stream of the video, callers mute the video first (volume 0).
        return String.format(
            Locale.ENGLISH,
            "-i \"%s\" -stream_loop -1 -i \"%s\" -map 0 -map 1:a -c:v copy -shortest -fflags +shortest \"%s\"",
            srcVideo, srcAud, resVideo
        )
    }

    // Mixes the video's own audio (scaled by volume) with the looped audio input.
    fun buildMixAudioCommand(
        srcVideo: String,
        srcAud: String,
        volume: Float,
        resVideo: String
    ): String {
        // amerge needs the video to have an audio stream. -ac 2 folds the merged channels to
        // stereo, and -y overwrites resVideo. Locale.ENGLISH keeps the volume decimal a dot, e.g.
        // 0.500.
        return String.format(
            Locale.ENGLISH,
            "-i \"%s\" -stream_loop -1 -i \"%s\" -filter_complex \"[0:a]volume=%.3f[a0];[a0][1:a]amerge=inputs=2[out]\" -map 0:v -map \"[out]\" -c:v copy -ac 2 -shortest -y \"%s\"",
            srcVideo, srcAud, volume, resVideo
        )
    }

    fun buildVolumeCommand(srcVideo: String, volume: Float, resVideo: String): String {
        // Volume is a linear factor: 1.000 keeps the level and 0.500 halves it.
        return String.format(
            Locale.ENGLISH,
            "-i \"%s\" -filter:a \"volume=%.3f\" -c:v copy -preset ultrafast \"%s\"",
            srcVideo, volume, resVideo
        )
    }

    fun probeMediaAsync(
        bAsyncTask: TaskRunner,
        mediaPath: String?,
        callback: ((MediaInformation?, Exception?) -> Unit)? = null
    ) {
        // A null path submits nothing, and the callback is never invoked.
        mediaPath?.let { nonNullPath ->
            bAsyncTask.submit(
                {
                    FFprobe.getMediaInformation(nonNullPath)
                },
                ProbeCallback(callback)
            )
        }
    }

    /**
     * On success the exception argument is null, and on failure the information argument is null.
     */
    class ProbeCallback(
        private val callback: ((MediaInformation?, Exception?) -> Unit)?
    ) : TaskRunner.Callback<MediaInformation> {
        override fun onSuccess(information: MediaInformation?) {
            callback?.invoke(information, null)
        }

        override fun onFailure(e: Exception?) {
            callback?.invoke(null, e)
        }
    }
}
