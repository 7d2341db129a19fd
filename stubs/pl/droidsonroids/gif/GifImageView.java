/* Stand-in for pl.droidsonroids.gif.GifImageView (served as android-gif-drawable, but it loads an
 * Android-only native library): a plain ImageView, so a GIF shows as its first frame. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        // Unlike the library, src here is never decoded as an animated GIF.
        super(context, attrs);
    }
}
