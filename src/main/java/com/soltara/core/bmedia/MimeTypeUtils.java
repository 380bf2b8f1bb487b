/*
 * Resolves a MIME type for a file path. It tries the platform's extension table first, then falls
 * back to a wildcard audio, video or image type when the extension is one listed for the preferred
 * type. Otherwise it returns a fixed unknown marker.
 */
package com.soltara.core.bmedia;

import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    public static final String AUDIO_MIME = "audio/*";
    public static final String VIDEO_MIME = "video/*";
    public static final String IMAGE_MIME = "image/*";

    public static String resolveMimeType(String path, String preferKeyMime) {

        String mime = "<unknow_mime_type>";
        String test = MimeTypeMap.getFileExtensionFromUrl(path);

        if (test != null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(test);
            // A null result or the literal text "null" counts as no match and falls through to the
            // preferred-type check.
            if (mime != null && !mime.equals("null")) return mime;
            mime = "<unknow_mime_type>";
        }

        switch (preferKeyMime) {
            case AUDIO_MIME:
                if (path.toLowerCase().endsWith(".mp3") ||
                        path.toLowerCase().endsWith(".flac") ||
                        path.toLowerCase().endsWith(".wav") ||
                        path.toLowerCase().endsWith(".aac") ||
                        path.toLowerCase().endsWith(".m4a")) {
                    mime = AUDIO_MIME;
                }

                break;

            case VIDEO_MIME:
                if (path.toLowerCase().endsWith(".mp4")) {
                    mime = VIDEO_MIME;
                }
                break;

            case IMAGE_MIME:
                if (path.toLowerCase().endsWith(".jpg") ||
                        path.toLowerCase().endsWith(".png") ||
                        path.toLowerCase().endsWith(".jpeg")) {
                    mime = IMAGE_MIME;
                }
                break;

            default:
                // A preferred type other than the three wildcards always yields the unknown
                // marker.
                return "<unknow_mime_type>";
        }

        return mime;
    }
}
