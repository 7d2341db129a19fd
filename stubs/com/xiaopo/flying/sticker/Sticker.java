/* Stand-in for the com.xiaopo.flying.sticker library (not served): the base of a sticker, a
 * width x height picture placed on the StickerView by its matrix. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    final Matrix matrix = new Matrix();
    /** Set once the StickerView has given it its starting place. */
    boolean placed;
    private final Matrix inverse = new Matrix();

    abstract int getWidth();

    abstract int getHeight();

    /** Draws the sticker in its own coordinates (0,0)-(width,height); the caller applies the matrix. */
    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    boolean contains(float x, float y) {
        float[] point = {x, y};
        matrix.invert(inverse);
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** The view positions of the corners: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    float[] mappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    float[] mappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }
}
