/* Stand-in for cn.jarlen.photoedit.operate.OperateView (not served): a view drawing a list of
 * text objects. While unlocked a touch selects the text under it (a frame shows round it), a drag
 * moves it, and a tap on it calls the listener. */
package cn.jarlen.photoedit.operate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class OperateView extends View {
    private final List<TextObject> objects = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    /** The size it is made for: its measured size when the parent leaves it free. */
    private final int width, height;
    private boolean locked;
    private boolean multiAdd;
    private boolean lineVisible = true;
    private TextObject selected;
    private MyListener listener;
    private float downX, downY, lastX, lastY;

    public OperateView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    int viewWidth() {
        return getWidth() > 0 ? getWidth() : width;
    }

    int viewHeight() {
        return getHeight() > 0 ? getHeight() : height;
    }

    /** Locked: touches pass through to the views below. */
    public void setLock(boolean locked) {
        this.locked = locked;
    }

    /** Off: adding an item first removes the ones there. */
    public void setMultiAdd(boolean multiAdd) {
        this.multiAdd = multiAdd;
    }

    /** Hides the selection frame until the next touch. */
    public void setLineNoVisible() {
        lineVisible = false;
        invalidate();
    }

    /** The selected text object, or null. */
    public TextObject getSelected() {
        return selected;
    }

    /** Adds the object on top and selects it. */
    public void addItem(TextObject object) {
        if (!multiAdd) {
            objects.clear();
        }
        object.owner = this;
        objects.add(object);
        selected = object;
        lineVisible = true;
        invalidate();
    }

    public void setOnListener(MyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (TextObject object : objects) {
            object.draw(canvas);
        }
        if (selected != null && lineVisible) {
            canvas.drawRect(selected.bounds, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                selected = null;
                for (int i = objects.size() - 1; i >= 0 && selected == null; i--) {
                    if (objects.get(i).bounds.contains(x, y)) {
                        selected = objects.get(i);
                    }
                }
                lineVisible = true;
                invalidate();
                return selected != null;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    selected.moveBy(x - lastX, y - lastY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (selected != null && listener != null
                        && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    listener.onClick(selected);
                }
                return true;
            default:
                return true;
        }
    }

    public interface MyListener {
        void onClick(TextObject tObject);
    }
}
