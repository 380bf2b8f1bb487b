package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a file name for use in a URL path ("My song.mp3" gives "My%20song.mp3").
 */
public final class FileNameEncoder {
    private static final FileNameEncoder INSTANCE = new FileNameEncoder();

    private FileNameEncoder() {
    }

    public static FileNameEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(String fileName) {
        try {
            return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }
}
