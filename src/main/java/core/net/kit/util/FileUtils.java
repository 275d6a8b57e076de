/*
 * Writes a string as a UTF-8 file, creating missing folders first and reporting success or failure
 * as a boolean.
 */
package core.net.kit.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Writes content as UTF-8 to dir/fileName, replacing an older file; returns false on failure.
     */
    public static boolean saveToFile(String content, File dir, String fileName) {
        if (content == null || dir == null) {
            return false;
        }
        // mkdirs also creates missing parent folders; if the folder cannot be made, nothing is
        // written.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Try-with-resources closes the stream even when the write fails.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
