/*
 * A PhotoView that calls enable() as it is built, whether from code or from XML.
 */
package com.dorvedor.AvatarMaker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.library.PhotoView;

/**
 * The image preview's page view: a PhotoView with pinch zoom and panning switched on.
 */
public class PreviewImageView extends PhotoView {

    public PreviewImageView(Context context) {
        // Delegates so that enable() runs in one place.
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable();
    }
}
