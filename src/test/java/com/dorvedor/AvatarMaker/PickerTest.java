/*
 * Robolectric tests for the photo picker, MultiImageSelectorActivity, over a MediaStore that
 * TestSupport installs. add creates a file in the cache directory and inserts a MediaStore row
 * pointing at it. @Before adds two real images and one row whose file was never written. open goes
 * through the MultiImageSelector builder in single mode and builds the picker from the intent it
 * starts. The tests check the order of the tiles, tapping a tile to return its path and the camera
 * tile's paths with and without a camera.
 */
package com.dorvedor.AvatarMaker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelector;
import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker over MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private File older, newer;

    /**
     * With write false the file is never created, but the MediaStore row still points at its path.
     * DATE_ADDED alone decides the order.
     */
    private File add(String name, long dateAdded, boolean write) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        if (write) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Before
    public void addImages() throws Exception {
        TestSupport.installMediaStore();
        // Dates 100, 200 and 300 make deleted.png the newest row, but its file does not exist, so
        // only newer and older are expected.
        older = add("older.png", 100, true);
        newer = add("newer.png", 200, true);
        add("deleted.png", 300, false); // a row whose file is gone is not listed
    }

    /**
     * Request code 7 is arbitrary here. The builder's intent is taken from the caller's queue so
     * the picker gets exactly the extras the builder sets.
     */
    private static MultiImageSelectorActivity open(boolean camera) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MultiImageSelector.create().single().showCamera(camera).start(caller, 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
    }

    /**
     * The grid is taken to be the first child of the content view.
     */
    private static RecyclerView grid(Activity picker) {
        return (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * A single-selection result must be RESULT_OK with a list holding exactly one absolute path.
     */
    private static void assertReturned(Activity picker, File file) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(file.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
    }

    @Test
    public void listsTheDevicesImagesNewestFirstAndReturnsTheTappedOne() {
        MultiImageSelectorActivity picker = open(true);
        RecyclerView grid = grid(picker);
        // With the camera tile at position 0, older lands at child 2. Without it, newer is at
        // child 0. All tiles fit on screen, so child indices match adapter positions.
        assertEquals(3, grid.getAdapter().getItemCount()); // camera tile, newer, older
        grid.getChildAt(2).performClick();
        assertReturned(picker, older);

        picker = open(false);
        grid = grid(picker);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertReturned(picker, newer);
    }

    @Test
    public void cameraTileShootsThroughTheFileProviderAndReturnsTheShot() {
        MultiImageSelectorActivity picker = open(true);
        // Nothing can handle ACTION_IMAGE_CAPTURE yet, so tapping the camera tile only toasts and
        // the picker stays open.
        grid(picker).getChildAt(0).performClick();
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Robolectric keeps the app's external files outside its external storage; a device keeps them within
        ShadowEnvironment.setExternalStorageDirectory(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toPath());
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE makes a camera available, so the next
        // tap starts it for a result.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        grid(picker).getChildAt(0).performClick();
        // The output target handed to the camera is a content URI from the app's FileProvider.
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dorvedor.AvatarMaker.fileprovider", output.getAuthority());
        // a cancelled shot keeps the picker open
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());

        // A second shot, answered with RESULT_OK, returns the file behind the output URI. Its path
        // ends with the URI's last segment.
        grid(picker).getChildAt(0).performClick();
        shot = shadowOf(picker).getNextStartedActivityForResult();
        output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        String path = shadowOf(picker).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT).get(0);
        assertTrue(path.endsWith(output.getLastPathSegment()));
        assertReturned(picker, new File(path));
    }
}
