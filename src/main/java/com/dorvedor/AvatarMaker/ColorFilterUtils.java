/*
 * Builds a fixed list of ColorMatrixColorFilter objects once and reuses it, and applies a chosen
 * filter by redrawing a bitmap through a Paint. The private helpers produce a 4x5 colour matrix
 * with increasing specialisation: matrix takes a full 3x3 RGB part plus a shared offset, scale
 * keeps only the diagonal, contrast derives the offset from the scale, and saturation delegates to
 * ColorMatrix.setSaturation.
 */
package com.dorvedor.AvatarMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour filters behind the editor's border list: entry i of getFilters() belongs to the
 * border at position i + 1 (position 0 is "none"), so there are 19 of them.
 */
public class ColorFilterUtils {
    /**
     * Null until the first getFilters call; after that the same list instance is returned every
     * time.
     */
    private static List<ColorMatrixColorFilter> filters;

    public static List<ColorMatrixColorFilter> getFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
            filters.add(saturation(0f));                                  // black and white
            filters.add(matrix(0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f,
                    0.272f, 0.534f, 0.131f, 0));                          // sepia
            // Each channel becomes 255 minus itself, so a red value of 200 becomes 55.
            filters.add(matrix(-1, 0, 0, 0, -1, 0, 0, 0, -1, 255));       // negative
            filters.add(saturation(1.8f));                                // vivid
            filters.add(saturation(0.5f));                                // faded
            filters.add(scale(1.2f, 1.0f, 0.8f, 0));                      // warm
            filters.add(scale(0.8f, 1.0f, 1.2f, 0));                      // cold
            // Adds 40 to every channel, and the result is clamped at 255; the dark entry subtracts
            // 40, clamped at 0.
            filters.add(scale(1.0f, 1.0f, 1.0f, 40));                     // bright
            filters.add(scale(1.0f, 1.0f, 1.0f, -40));                    // dark
            // With c = 1.5 the offset is 128 * (1 - 1.5) = -64, so v becomes 1.5v - 64: 128 stays
            // 128 and 200 becomes 236. The soft entry (0.7) adds 38.4 and moves 200 to 178.4.
            filters.add(contrast(1.5f));                                  // contrast
            filters.add(contrast(0.7f));                                  // soft
            filters.add(scale(1.3f, 0.9f, 1.1f, 10));                     // pink
            filters.add(scale(0.8f, 1.2f, 0.8f, 0));                      // green
            filters.add(scale(1.1f, 1.1f, 0.6f, 20));                     // yellow
            // Output red takes input green and output green takes input red, while blue is
            // unchanged.
            filters.add(matrix(0, 1, 0, 1, 0, 0, 0, 0, 1, 0));            // red and green swapped
            filters.add(matrix(0, 0, 1, 0, 1, 0, 1, 0, 0, 0));            // red and blue swapped
            filters.add(matrix(0.3f, 0.6f, 0.1f, 0.3f, 0.6f, 0.1f,
                    0.45f, 0.9f, 0.15f, 0));                              // blue tone
            filters.add(scale(1.1f, 0.8f, 1.2f, 0));                      // purple
            filters.add(matrix(0, 0, 1, 1, 0, 0, 0, 1, 0, 0));            // channels rotated
        }
        return filters;
    }

    /**
     * Draws the bitmap through the filter into a new bitmap of the same size.
     */
    public static Bitmap changeToGray(Bitmap bitmap, ColorMatrixColorFilter filter) {
        // The result is a fresh ARGB_8888 bitmap and the source is only read. The colour change
        // comes entirely from the filter passed in, not only grey.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    // The 3x3 colour part of a matrix, plus one offset added to red, green and blue.
    private static ColorMatrixColorFilter matrix(float rr, float rg, float rb, float gr, float gg, float gb,
                                                 float br, float bg, float bb, float offset) {
        // Row-major 4x5 layout: each row computes one output channel as a weighted sum of R, G, B
        // and A plus the last column. The alpha row is identity, so transparency is kept.
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                rr, rg, rb, 0, offset,
                gr, gg, gb, 0, offset,
                br, bg, bb, 0, offset,
                0, 0, 0, 1, 0}));
    }

    private static ColorMatrixColorFilter scale(float r, float g, float b, float offset) {
        return matrix(r, 0, 0, 0, g, 0, 0, 0, b, offset);
    }

    private static ColorMatrixColorFilter contrast(float c) {
        return scale(c, c, c, 128 * (1 - c));
    }

    private static ColorMatrixColorFilter saturation(float s) {
        ColorMatrix cm = new ColorMatrix();
        // A saturation of 0 gives grey, 1 leaves colours unchanged, and values above 1 strengthen
        // them.
        cm.setSaturation(s);
        return new ColorMatrixColorFilter(cm);
    }
}
