/* Stand-in for lib.lhh.fiv.library.FrescoImageView (not served; it is built on Fresco): an
 * ImageView that loads a local file through Glide. */
package lib.lhh.fiv.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class FrescoImageView extends ImageView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the file at path; defaultResId shows while it loads and if it can't be read. */
    public void loadLocalImage(String path, int defaultResId) {
        Glide.with(getContext()).load(new File(path)).placeholder(defaultResId).error(defaultResId).into(this);
    }
}
