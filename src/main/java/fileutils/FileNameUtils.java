package fileutils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.Normalizer;
import java.util.Locale;

/**
 * File name helpers: the type a name's extension tells, the title without extension, and a
 * name safe to write on storage.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The MIME type of the file's extension ("audio/mpeg", "audio/midi" ...), or the extension itself when none is known. */
    public static String getFileType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return "";
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : ext;
    }

    /** "Happy song.mp3" gives "Happy song". */
    public static String getTitleFromFileName(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Drops accents and the characters a file name cannot hold. */
    public static String normalize(String name) {
        if (name == null) return "";
        String plain = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
    }
}
