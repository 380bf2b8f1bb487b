/*
 * install() clears Robolectric's codec list and codec registry and registers an H.264 and an AAC
 * decoder through add(). Each decoder goes in both as a MediaCodecInfo in the list and as a named
 * CodecConfig whose callback fills the output buffers. install() then drops ExoPlayer's cached
 * decoder lookups so the new decoders are read. createSurfaces() walks a view tree and gives each
 * non-GL SurfaceView a Holder that pairs Robolectric's fake holder with a real Surface, then fires
 * that view's callbacks.
 */
package devicehost;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.nio.ByteBuffer;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's video decoding, which Robolectric lacks: decoders for the clips' formats (H.264 video, AAC
 * sound) in the codec list, and the surfaces a phone creates for its SurfaceViews. A player then selects
 * the clip's tracks, decodes (the video decoder hands the samples on as frames, the sound decoder gives
 * silence) and reports the video's size. The start and the tests install it with the rest of the device.
 */
public final class DeviceCodecs {
    private DeviceCodecs() {}

    public static void install() {
        // Both registries are cleared first, so a second install replaces the two decoders instead
        // of adding them again.
        ShadowMediaCodecList.reset();
        ShadowMediaCodec.clearCodecs();
        MediaFormat video = new MediaFormat();
        video.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        video.setInteger("max-width", 4096);
        video.setInteger("max-height", 4096);
        // 4 << 20 gives 4 MiB input and output buffers. The callback copies as much of each input
        // buffer as fits into the output, so a video sample comes out unchanged as the frame. The
        // three AVC profiles share level 5.2.
        add("devicehost.avc.decoder", video, new int[] {CodecProfileLevel.AVCProfileBaseline,
                CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh}, CodecProfileLevel.AVCLevel52,
                new ShadowMediaCodec.CodecConfig(4 << 20, 4 << 20, (in, out) -> out.put(slice(in, out.remaining()))));
        MediaFormat sound = new MediaFormat();
        sound.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        // Sound buffers are 64 << 10 = 65536 bytes, and level 0 is set on both AAC profiles.
        add("devicehost.aac.decoder", sound, new int[] {CodecProfileLevel.AACObjectLC, CodecProfileLevel.AACObjectHE},
                0, new ShadowMediaCodec.CodecConfig(64 << 10, 64 << 10, new Silence()));
        // The player keeps the codec lists it has read: it reads them again.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    private static void add(String name, MediaFormat format, int[] profiles, int level, ShadowMediaCodec.CodecConfig codec) {
        // One profile-level pair is made per profile, all at the given level.
        CodecProfileLevel[] levels = new CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = level;
        }
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false).setProfileLevels(levels);
        // Only video decoders get a colour format, flexible YUV420.
        if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
            caps.setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        MediaCodecInfo info = MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false)
                .setCapabilities(caps.build()).build();
        // The list entry lets the player find the decoder by format; addDecoder gives the codec
        // created under that name its buffer sizes and callback, so the name must match in both.
        ShadowMediaCodecList.addCodec(info);
        ShadowMediaCodec.addDecoder(name, codec);
    }

    private static ByteBuffer slice(ByteBuffer in, int max) {
        // The duplicate shares the bytes of in but has its own position and limit. For example, 10
        // bytes left and a max of 4 give a 4-byte part, and in moves 4 bytes on, so only what fits
        // is consumed.
        ByteBuffer part = in.duplicate();
        part.limit(part.position() + Math.min(part.remaining(), max));
        in.position(part.limit());
        return part;
    }

    /** An AAC frame decodes to 1024 samples a channel: silence of that length. */
    private static final class Silence implements ShadowMediaCodec.CodecConfig.Codec {
        /**
         * Stereo unless the configured format names a channel count.
         */
        private int channels = 2;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            // All input is marked consumed. The output is zeros for 1024 samples of 2 bytes per
            // channel, for example 4096 bytes for stereo, cut to the room left in out.
            in.position(in.limit());
            out.put(new byte[Math.min(out.remaining(), 1024 * channels * 2)]);
        }
    }

    /** As a phone does once a SurfaceView is on screen: creates its surface and tells the view's callbacks. */
    public static void createSurfaces(View view) {
        // GLSurfaceView is skipped; other views are searched through their ViewGroup children.
        if (view instanceof SurfaceView && !(view instanceof GLSurfaceView)) {
            ShadowSurfaceView.FakeSurfaceHolder fake = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // Each call builds a new Surface on a SurfaceTexture with texture name 0, and all of
            // the view's callbacks get that same holder.
            SurfaceHolder holder = new Holder(fake, new Surface(new SurfaceTexture(0)));
            // The callbacks are copied to an array first, so a callback that adds or removes
            // callbacks during the loop does not disturb it.
            for (SurfaceHolder.Callback callback : fake.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
                // Passes format 0 and the view's current size, so the view should be laid out
                // before this call.
                callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) createSurfaces(group.getChildAt(i));
        }
    }

    /** Robolectric's holder with the surface it lacks. */
    private static final class Holder implements SurfaceHolder {
        private final ShadowSurfaceView.FakeSurfaceHolder fake;
        private final Surface surface;

        Holder(ShadowSurfaceView.FakeSurfaceHolder fake, Surface surface) {
            this.fake = fake;
            this.surface = surface;
        }

        @Override public Surface getSurface() { return surface; }
        @Override public void addCallback(Callback callback) { fake.addCallback(callback); }
        @Override public void removeCallback(Callback callback) { fake.removeCallback(callback); }
        /**
         * Reports the surface as already made. Size, type, format and screen settings are ignored,
         * while callbacks and canvas calls go to Robolectric's fake holder.
         */
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) {}
        @Override public void setFixedSize(int width, int height) {}
        @Override public void setSizeFromLayout() {}
        @Override public void setFormat(int format) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
        @Override public Canvas lockCanvas() { return fake.lockCanvas(); }
        @Override public Canvas lockCanvas(Rect dirty) { return fake.lockCanvas(dirty); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { fake.unlockCanvasAndPost(canvas); }
        @Override public Rect getSurfaceFrame() { return fake.getSurfaceFrame(); }
    }
}
