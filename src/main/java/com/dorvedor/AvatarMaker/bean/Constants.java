/*
 * Saves a bitmap as a PNG file in the app's folder under the shared Pictures directory, lists it
 * in MediaStore, and shows short toasts. saveBitmap creates the folder when it is missing, writes
 * the file, then inserts a MediaStore row with the file's path, name, type and time. It returns
 * null only when the folder cannot be made or the file cannot be written.
 */
package com.dorvedor.AvatarMaker.bean;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Constants {
    /**
     * The app's folder under the shared Pictures directory; every saved image goes here, and the
     * works page lists the MediaStore rows whose path contains it.
     */
    public static final String filePath = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AvatarMaker").getAbsolutePath();

    /**
     * Writes the bitmap as a PNG under filePath and adds it to MediaStore. Returns the file's
     * path, or null when it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(filePath);
        // When the folder is missing and cannot be created, there is nowhere to write, so nothing
        // is tried.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name carries the current time in milliseconds, so saves made in different
        // milliseconds get different files.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore keeps DATE_ADDED in seconds, hence the division: 1,234,567 ms becomes 1,234
        // s.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // The file is written; only the gallery listing failed.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
