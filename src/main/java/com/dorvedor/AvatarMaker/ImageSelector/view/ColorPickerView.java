/*
 * Draws twelve equal-width colour cells across its width at a fixed 36 dp height. It turns touch x
 * positions into a cell index, and reports the start of a touch, each picked colour, and the end
 * of the touch to one listener. mSelected holds the last picked index between onTouchEvent and
 * onDraw.
 */
package com.dorvedor.AvatarMaker.ImageSelector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour cells. Touching or dragging over a cell picks its colour and reports it to the
 * listener; the picked cell is outlined.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * Array order is cell order from left to right. Index 0, white, gets a light grey outline
     * instead of a white one.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.GRAY, 0xFFE53935, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFFF4081, 0xFF795548};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener mListener;
    /**
     * -1 means nothing has been picked yet, so no outline is drawn.
     */
    private int mSelected = -1;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 36 dp in pixels, for example 108 px at density 3; resolveSize still honours the parent's
        // limits.
        int height = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell width is fractional, for example 720 / 12 = 60 px.
        float cell = (float) getWidth() / COLORS.length;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < COLORS.length; i++) {
            mPaint.setColor(COLORS[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), mPaint);
        }
        if (mSelected >= 0) {
            float stroke = 3 * getResources().getDisplayMetrics().density;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(mSelected == 0 ? Color.LTGRAY : Color.WHITE);
            // Insetting by half the stroke keeps the whole outline inside the cell.
            canvas.drawRect(mSelected * cell + stroke / 2, stroke / 2,
                    (mSelected + 1) * cell - stroke / 2, getHeight() - stroke / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                pick(event.getX(), true);
                break;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Consuming every event is what keeps MOVE and UP events arriving after DOWN.
        return true;
    }

    /** A touch down always reports (the colour may go to another text object); a drag only on a change. */
    private void pick(float x, boolean always) {
        // Before layout the width is 0, which would divide by zero below.
        if (getWidth() == 0) {
            return;
        }
        // For example, x = 130 on a 720 px view gives 130 * 12 / 720 = 2, which is gray.
        int index = (int) (x * COLORS.length / getWidth());
        // A drag can leave the view, giving x below 0 or past the width, so the index is clamped
        // to 0..11.
        index = Math.max(0, Math.min(COLORS.length - 1, index));
        if (index == mSelected && !always) {
            return;
        }
        mSelected = index;
        invalidate();
        if (mListener != null) {
            mListener.onColorChanged(this, COLORS[index]);
        }
    }
}
