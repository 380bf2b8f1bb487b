package storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes text files in the app's private files folder.
 */
public class FileStorage {
    public static void writeToFile(Context context, String text, String fileName) throws IOException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's text, or null when there is no such file. */
    public static String readFromFile(Context context, String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) return null;
        try (FileInputStream in = context.openFileInput(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
