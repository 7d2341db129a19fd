/* Stand-in for cn.jarlen.photoedit.operate.TextObject (not served): a text drawn by an OperateView
 * in its colour, typeface and size, centred on its position (one line per '\n'). Changes show
 * once commit() is called. */
package cn.jarlen.photoedit.operate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

public class TextObject {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();
    private String text;
    private int color = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;
    private float x, y;
    /** The view that draws it, once added: commit() redraws it. */
    View owner;

    TextObject(String text, float x, float y, float textSize) {
        this.text = text;
        this.x = x;
        this.y = y;
        paint.setTextSize(textSize);
        commit();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Applies the text, colour and typeface set since the last commit and redraws. */
    public void commit() {
        paint.setColor(color);
        paint.setTypeface(typeface);
        float width = 0;
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, paint.measureText(line));
        }
        float height = text.split("\n", -1).length * paint.getFontSpacing();
        bounds.set(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
        if (owner != null) {
            owner.invalidate();
        }
    }

    void moveBy(float dx, float dy) {
        x += dx;
        y += dy;
        bounds.offset(dx, dy);
    }

    void draw(Canvas canvas) {
        float baseline = bounds.top - paint.ascent();
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, x - paint.measureText(line) / 2, baseline, paint);
            baseline += paint.getFontSpacing();
        }
    }
}
