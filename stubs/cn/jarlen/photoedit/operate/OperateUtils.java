/* Stand-in for cn.jarlen.photoedit.operate.OperateUtils (not served): makes the text objects an
 * OperateView shows. */
package cn.jarlen.photoedit.operate;

import android.app.Activity;

public class OperateUtils {
    private final Activity activity;

    public OperateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A 24sp text. quadrant 1..4 places its centre (x, y) in from the view's left-top, right-top,
     * left-bottom or right-bottom corner; 5 places it at the view's centre.
     */
    public TextObject getTextObject(String text, OperateView operateView, int quadrant, int x, int y) {
        int width = operateView.viewWidth(), height = operateView.viewHeight();
        float centerX = quadrant == 5 ? width / 2f : quadrant == 2 || quadrant == 4 ? width - x : x;
        float centerY = quadrant == 5 ? height / 2f : quadrant == 3 || quadrant == 4 ? height - y : y;
        return new TextObject(text, centerX, centerY, 24 * activity.getResources().getDisplayMetrics().scaledDensity);
    }
}
