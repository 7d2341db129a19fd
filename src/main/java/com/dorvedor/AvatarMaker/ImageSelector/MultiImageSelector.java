/*
 * Collects picker options through chained calls on a private-constructor builder, then starts
 * MultiImageSelectorActivity for a result from either an Activity or a Fragment. The camera flag
 * is the only option the Intent carries.
 */
package com.dorvedor.AvatarMaker.ImageSelector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Fluent starter of the photo picker (MultiImageSelectorActivity). The chosen path comes back in
 * onActivityResult as an ArrayList<String> under EXTRA_RESULT.
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    /**
     * The camera tile is shown unless showCamera(false) is called.
     */
    private boolean mShowCamera = true;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /**
     * One image a pick: the picker returns the first tapped image (or camera shot) at once, the only
     * mode it has.
     */
    public MultiImageSelector single() {
        return this;
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        // Starting through the fragment routes the result to the fragment's own onActivityResult
        // rather than the host activity's.
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        return intent;
    }
}
