/* Stand-in for the com.xiaopo.flying.sticker library (not served): a FrameLayout that draws its
 * stickers over its children. While unlocked a touch on a sticker or an icon is taken from the
 * children: it selects the sticker under it (border and icons shown at its corners), a drag moves
 * it, and a touch on an icon runs the icon's event. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private float downX, downY, lastX, lastY;
    private float centerX, centerY, downDistance, downAngle;
    private long lastClickTime = Long.MIN_VALUE / 2;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(2);
    }

    /** The icons shown on the selected sticker; null entries are skipped. */
    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        for (BitmapStickerIcon icon : icons) {
            if (icon != null) {
                this.icons.add(icon);
            }
        }
        invalidate();
    }

    /** Locked: no border or icons are drawn and touches are not taken. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Constrained: a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    /** Adds the sticker at the centre, scaled to half the view's size, and selects it. */
    public StickerView addSticker(@NonNull Sticker sticker) {
        stickers.add(sticker);
        // Before the first layout the sticker is placed when the view gets its size.
        if (getWidth() > 0) {
            place(sticker);
        }
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    private void place(Sticker sticker) {
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2f;
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker sticker : stickers) {
            if (!sticker.placed) {
                place(sticker);
            }
        }
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void removeCurrentSticker() {
        Sticker sticker = handlingSticker;
        if (sticker != null && stickers.remove(sticker)) {
            handlingSticker = null;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDeleted(sticker);
            }
            invalidate();
        }
    }

    /** Scales and turns the current sticker about its centre by how the touch moved since it went down. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        float scale = distance(event.getX(), event.getY()) / downDistance;
        handlingSticker.matrix.set(downMatrix);
        handlingSticker.matrix.postScale(scale, scale, centerX, centerY);
        handlingSticker.matrix.postRotate(angle(event.getX(), event.getY()) - downAngle, centerX, centerY);
        invalidate();
    }

    void zoomFinished() {
        if (handlingSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerZoomFinished(handlingSticker);
        }
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - centerX, y - centerY);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || handlingSticker == null) {
            return;
        }
        float[] c = handlingSticker.mappedCorners();
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, c[icon.gravity * 2], c[icon.gravity * 2 + 1]);
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        BitmapStickerIcon found = null;
        if (handlingSticker != null) {
            float[] c = handlingSticker.mappedCorners();
            for (BitmapStickerIcon icon : icons) {
                float dx = x - c[icon.gravity * 2], dy = y - c[icon.gravity * 2 + 1];
                if (dx * dx + dy * dy <= BitmapStickerIcon.RADIUS * BitmapStickerIcon.RADIUS) {
                    found = icon;
                }
            }
        }
        return found;
    }

    /** While unlocked, a touch going down on a sticker or an icon is taken from the children below. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    handlingSticker = findSticker(x, y);
                }
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                float[] center = handlingSticker.mappedCenter();
                centerX = center[0];
                centerY = center[1];
                downDistance = Math.max(1f, distance(x, y));
                downAngle = angle(x, y);
                downMatrix.set(handlingSticker.matrix);
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionDown(this, event);
                } else if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (handlingSticker != null) {
                    handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        float[] c = handlingSticker.mappedCenter();
                        handlingSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c[0])) - c[0],
                                Math.max(0, Math.min(getHeight(), c[1])) - c[1]);
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                } else if (handlingSticker != null && onStickerOperationListener != null) {
                    if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                        if (event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                        }
                        lastClickTime = event.getEventTime();
                    } else {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    }
                }
                currentIcon = null;
                invalidate();
                return true;
            // Other actions, including a second finger, are only consumed here; the library also
            // scales and turns the touched sticker with a two-finger gesture, which this stub
            // lacks.
            default:
                return true;
        }
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        /** Never called here: this stand-in has no flip. */
        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
