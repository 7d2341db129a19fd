/* Stand-in for the com.xiaopo.flying.sticker library (not served): a sticker of text over a
 * background drawable (which gives its size); resizeText picks the largest text size, at most the
 * max, at which the text fits inside the drawable. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float scaledDensity;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 32 * scaledDensity;
        paint.setTextSize(maxTextSize);
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        layout = null;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        layout = null;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    /** In sp. */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = size * scaledDensity;
        return this;
    }

    public TextSticker resizeText() {
        float minSize = 6 * scaledDensity;
        float size = maxTextSize;
        paint.setTextSize(size);
        layout = makeLayout();
        // If the text still overflows at the smallest size, the library ends it with an ellipsis;
        // this stub leaves it as is.
        while (size > minSize && layout.getHeight() > textAreaHeight()) {
            size = Math.max(minSize, size - 1);
            paint.setTextSize(size);
            layout = makeLayout();
        }
        return this;
    }

    private int textAreaWidth() {
        return Math.max(1, getWidth() * 9 / 10);
    }

    private int textAreaHeight() {
        return getHeight() * 9 / 10;
    }

    private StaticLayout makeLayout() {
        return new StaticLayout(text, paint, textAreaWidth(), alignment, 1f, 0f, true);
    }

    @Override
    int getWidth() {
        // Until setDrawable is called this stub has no drawable, so sizing and drawing throw; the
        // library gives a transparent background by default.
        return drawable.getIntrinsicWidth();
    }

    @Override
    int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (layout == null) {
            layout = makeLayout();
        }
        // The text block is centred in the drawable.
        canvas.translate((getWidth() - textAreaWidth()) / 2f, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
