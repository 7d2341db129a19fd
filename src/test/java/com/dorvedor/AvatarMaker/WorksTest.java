/*
 * Robolectric tests of the works tab. Each test seeds the MediaStore images table with rows, some
 * inside Constants.filePath and some outside it or pointing at missing files, then opens
 * MainActivity, switches tabs and waits until the RecyclerView has both adapter items and laid-out
 * children for the expected rows. The helpers item, itemAction, sharedUri and answer all read the
 * works and main fields, so openWorks must run first. Share, delete and set-avatar are reached
 * through the item's isShare dialog, and deletions through a confirmation whose buttons need the
 * main looper idled.
 */
package com.dorvedor.AvatarMaker;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.fragment.FragmentZuoPing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Works tab (FragmentZuoPing) over the MediaStore rows of the app's folder. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * Kept so a test can drive the activity's lifecycle after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Null until openWorks runs; item() and sharedUri() dereference it.
     */
    private RecyclerView works;

    @Before
    public void setUp() {
        TestSupport.install();
        // AsyncTask background work now runs at once on the calling thread, so loads and deletes
        // finish without a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Files written by row() would otherwise still be in the folder for the next test.
        TestSupport.deleteTree(new File(Constants.filePath));
    }

    /** A MediaStore row for path, added at the given second; the file is written unless absent. */
    private static File row(String path, long dateAdded, boolean present) throws Exception {
        File file = new File(path);
        // With present false only the row exists, which gives a listed path whose file is gone.
        if (present) {
            file.getParentFile().mkdirs();
            // createNewFile returns false if the file already exists, so each test must use
            // distinct names.
            assertTrue(file.createNewFile());
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // DATE_ADDED is in seconds; the tests rely on it alone for the newest-first order.
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static File work(String name, long dateAdded) throws Exception {
        return row(Constants.filePath + "/" + name, dateAdded, true);
    }

    private void openWorks(int expected) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.shouye_3).performClick();
        works = main.findViewById(R.id.recyclerView);
        // The adapter count can match before layout has made the views, and item() needs bound
        // view holders, so both counts are awaited.
        TestSupport.waitUntil(() -> works.getAdapter().getItemCount() == expected
                && works.getChildCount() == expected);
    }

    private View item(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so callers
        // first wait for the children.
        return works.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Answers the latest confirmation (its buttons report through the main looper). */
    private static void answer(int button) {
        latestDialog().getButton(button).performClick();
        // Without idling, the click listener has not yet run when the caller checks the file.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the item's share button and picks the action (0 share, 1 delete, 2 set avatar). */
    private void itemAction(int position, int action) {
        item(position, R.id.isShare).performClick();
        // The dialog is a list, and clickOnItem picks by index.
        shadowOf(latestDialog()).clickOnItem(action);
    }

    private Uri sharedUri(int position) {
        itemAction(position, 0);
        // getNextStartedActivity removes the intent it returns, so consecutive sharedUri calls
        // each read their own chooser.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void worksWithoutSavedImagesShowsTheEmptyState() throws Exception {
        // The grandparent of filePath plus DCIM is a folder outside the app's one, so this row
        // must not be listed.
        row(new File(Constants.filePath).getParentFile().getParent() + "/DCIM/other.png", 5, true);
        // The row is inside the folder but has no file, so it is not listed either.
        row(Constants.filePath + "/gone.png", 6, false);
        // With an expected count of 0 this wait can pass before any load has happened.
        openWorks(0);
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("FragmentZuoPing").size() == 1); // the folder's one row read
        // That is why the check waits for the fragment's log line above before reading the empty
        // state.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_noPic).getVisibility());
        // With nothing listed, the edit button must not even take clicks.
        assertFalse(main.findViewById(R.id.floatActionButton).isClickable());
    }

    @Test
    public void worksListsNewestFirstAndSharesDeletesAfterConfirmAndSetsAvatar() throws Exception {
        // Inserted out of date order, so the expected new, mid, old order (300, 200, 100) can only
        // come from DATE_ADDED.
        work("old.png", 100);
        File newest = work("new.png", 300);
        work("mid.png", 200);
        openWorks(3);
        assertEquals(View.GONE, main.findViewById(R.id.iv_noPic).getVisibility());
        // another screen over it, then back: the loader hands the same rows over again
        controller.pause().stop().restart().start().resume();
        // Lets the re-delivered rows reach the adapter before the count is read.
        ShadowLooper.idleMainLooper();
        // Still 3, not 6: handing the rows over again replaces the list instead of appending to
        // it.
        assertEquals(3, works.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.iv_noPic).getVisibility());
        // Shares go out as FileProvider content URIs, not as file paths.
        String base = "content://com.dorvedor.AvatarMaker.fileprovider/external/Pictures/AvatarMaker/";
        assertEquals(Uri.parse(base + "new.png"), sharedUri(0));
        assertEquals(Uri.parse(base + "mid.png"), sharedUri(1));
        assertEquals(Uri.parse(base + "old.png"), sharedUri(2));

        itemAction(0, 1);
        // Cancelling the delete confirmation must leave the file in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newest.exists());
        itemAction(0, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        // After the delete the list reloads, and mid.png moves up to position 0.
        TestSupport.waitUntil(() -> works.getChildCount() == 2);
        assertEquals(Uri.parse(base + "mid.png"), sharedUri(0));

        // Makes the package present before the set-avatar action, whose inner intent is expected
        // to target it.
        TestSupport.installApp("com.tencent.mm");
        itemAction(0, 2);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void worksAsAPagersFirstPageListsOnceItsViewIsMade() throws Exception {
        work("a.png", 1);
        // The fragment is reached as a pager page, with no tab click, so listing must start from
        // its own view creation.
        RecyclerView grid = TestSupport.firstPage(FragmentZuoPing.newInstance()).findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void editModeSelectsAllOrNoneAndDeletesTheCheckedAfterConfirm() throws Exception {
        // a.png is newer (2 against 1), so it is at position 0 and b.png at position 1.
        File first = work("a.png", 2);
        File second = work("b.png", 1);
        openWorks(2);
        View fab = main.findViewById(R.id.floatActionButton);
        View selectAll = main.findViewById(R.id.select_view);
        TextView selectText = main.findViewById(R.id.title_check);

        fab.performClick();
        // Edit mode shows each item's edit area and hides its share button.
        TestSupport.waitUntil(() -> item(0, R.id.relative_edit).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, selectAll.getVisibility());
        assertEquals(View.GONE, item(1, R.id.isShare).getVisibility());
        selectAll.performClick();
        // Once everything is selected the label offers to clear the selection, and the next click
        // clears it and flips the label back.
        assertEquals(main.getString(R.string.nocheck), selectText.getText().toString());
        selectAll.performClick();
        assertEquals(main.getString(R.string.allcheck), selectText.getText().toString());
        fab.performClick(); // nothing checked: edit mode ends without asking
        // No dialog has been created at all in this test so far.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, selectAll.getVisibility());

        fab.performClick();
        selectAll.performClick();
        // The check views show only after select-all rebinds the items.
        TestSupport.waitUntil(() -> item(1, R.id.iv_check).isShown());
        // Leaves only a.png checked, so only the first file may be deleted.
        item(1, R.id.iv_check).performClick(); // uncheck the second
        fab.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertTrue(second.exists());
        TestSupport.waitUntil(() -> works.getChildCount() == 1);

        // The remaining b.png is now at position 0; selecting all and confirming empties the
        // folder.
        fab.performClick();
        selectAll.performClick();
        fab.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_noPic).getVisibility());
    }
}
