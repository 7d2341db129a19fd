/*
 * Checks whether a path exists, and writes a string to a file as UTF-8.
 */
package com.dorvedor.AvatarMaker.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Writes the text as UTF-8, appending or replacing, and creates missing parent folders.
     * Returns false when the file could not be written.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        // getParentFile is null for a bare file name; such a file is written in the working folder
        // without creating any folder.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // append true adds to the end of an existing file; false truncates it first.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            try {
                writer.write(content);
            } finally {
                // Closing also flushes the writer's buffer, and it runs even when write throws.
                writer.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
