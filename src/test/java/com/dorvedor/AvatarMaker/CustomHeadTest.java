/*
 * Drives CustomHeadActivity under Robolectric. It taps grid items on the hair, face and ear tabs
 * and checks which image layer changes. It checks that items from index 24 on start PayActivity
 * unless the user is VIP, and that saving writes a file and opens SaveActivity with its path. Each
 * test gets its own activity from the field initialisers, and tearDown destroys it, clears the VIP
 * flag and deletes the saved-image folder.
 */
package com.dorvedor.AvatarMaker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cysano.login.util.LoginHelper;
import com.cysano.paycommon.PayActivity;
import com.dorvedor.AvatarMaker.Base.SaveActivity;
import com.dorvedor.AvatarMaker.activity.CustomHeadActivity;
import com.dorvedor.AvatarMaker.bean.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom avatar: hair, face and ear parts on their layers, the VIP gate, save. */
@RunWith(RobolectricTestRunner.class)
public class CustomHeadTest {

    private final ActivityController<CustomHeadActivity> controller =
            Robolectric.buildActivity(CustomHeadActivity.class).setup();
    private final CustomHeadActivity activity = controller.get();

    @After
    public void tearDown() {
        // One test destroys the activity itself, so a second destroy is skipped.
        if (!activity.isDestroyed()) {
            controller.destroy();   // unregisters it from EventBus
        }
        LoginHelper.setVipForTest(false);
        // Deleting the folder keeps the files saved by one test from showing up in another.
        TestSupport.deleteTree(new File(Constants.filePath));
    }

    private void tapItem(int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // A holder exists only for a laid-out row, so the grid first scrolls to the row and the
        // looper runs the layout.
        grid.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the item and waits until the layer shows a new picture. */
    private Drawable showItem(int position, final ImageView layer) throws Exception {
        // The new drawable is compared by identity with the one shown before the tap, so a layer
        // that already shows a picture counts as changed only when a new one is set.
        final Drawable before = layer.getDrawable();
        tapItem(position);
        TestSupport.waitUntil(() -> layer.getDrawable() != null && layer.getDrawable() != before);
        return layer.getDrawable();
    }

    @Test
    public void hairFaceAndEarShowOnTheirLayersAndSaveOpensSaveActivity() throws Exception {
        ImageView hair = activity.findViewById(R.id.hairImage);
        ImageView face = activity.findViewById(R.id.faceImage);
        ImageView ear = activity.findViewById(R.id.earImage);
        Drawable hairShown = showItem(3, hair);
        Drawable faceBefore = face.getDrawable();

        activity.findViewById(R.id.faceTextView).performClick();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The face tab swaps the grid's contents to 75 items.
        assertEquals(75, grid.getAdapter().getItemCount());
        showItem(5, face);
        assertNotSame(faceBefore, face.getDrawable());
        // Same object: choosing a face leaves the hair layer alone.
        assertSame(hairShown, hair.getDrawable());

        activity.findViewById(R.id.earTextView).performClick();
        assertNull(ear.getDrawable());
        showItem(2, ear);
        tapItem(0);
        // Item 0 of the ear tab clears the layer.
        assertNull(ear.getDrawable());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a touch where 保存 is drawn reaches it (no bar above the screen's own title bar)
        View saveText = activity.findViewById(R.id.startSaveText);
        int[] at = new int[2];
        saveText.getLocationInWindow(at);
        // A real touch at the text's centre goes through the window's hit testing, unlike
        // performClick, so a view drawn over the text would take the tap.
        EditorTest.tap(activity.getWindow().getDecorView(), at[0] + saveText.getWidth() / 2f, at[1] + saveText.getHeight() / 2f);
        // The save page starts only once the background save is done, so the test waits for it.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        String path = save.getStringExtra("filepath");
        assertNotNull(path);
        // The extra names a file that exists on disk.
        assertTrue(new File(path).isFile());
        assertTrue(activity.findViewById(R.id.startSaveText).isClickable());
    }

    @Test
    public void leavingBeforeTheSaveEndsOpensNoSavePage() {
        List<Runnable> queued = new ArrayList<>();
        // Queues the AsyncTask work instead of running it, so the save can finish after the
        // activity is gone.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        activity.findViewById(R.id.startSaveText).performClick();
        controller.pause().stop().destroy();
        // Runs the queued save only after destroy; the looper then delivers its result.
        queued.get(0).run();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void index24AndUpOpensThePayPageUnlessVip() throws Exception {
        ImageView hair = activity.findViewById(R.id.hairImage);
        ImageView ear = activity.findViewById(R.id.earImage);
        Drawable before = hair.getDrawable();
        tapItem(23);
        // Item 23 is free: no other screen starts and the picture shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.waitUntil(() -> hair.getDrawable() != null);
        Drawable free = hair.getDrawable();
        assertNotSame(before, free);

        tapItem(24);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The gated tap leaves the earlier hair picture in place.
        assertSame(free, hair.getDrawable());

        activity.findViewById(R.id.earTextView).performClick();
        tapItem(30);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(ear.getDrawable());

        LoginHelper.setVipForTest(true);
        showItem(30, ear);
        // As a VIP, the same ear item shows and no other screen starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
