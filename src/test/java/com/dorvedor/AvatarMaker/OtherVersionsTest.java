/*
 * Robolectric tests for HomeFragment and FragmentB, each placed in a bare FragmentActivity through
 * show. The home test expands the last row and taps a free template, checking that the photo
 * picker starts from the host. It then closes the row after a scroll. The works tests create image
 * files under Constants.filePath with known timestamps, then check ordering, sharing through the
 * FileProvider and deletion of the checked files. tearDown resets the static edit flag and removes
 * the folder.
 */
package com.dorvedor.AvatarMaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelectorActivity;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.bean.ImageBeen;
import com.dorvedor.AvatarMaker.fragment.HomeFragment;
import com.dorvedor.AvatarMaker.pictures.FragmentB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** fragment/HomeFragment and pictures/FragmentB: other versions' home list and works tab, in a host. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {
    /**
     * Set by show and used to read the intents the fragment starts through its activity.
     */
    private FragmentActivity host;

    @After
    public void tearDown() {
        // ImageBeen.isEdit is static, so it is reset to stop edit mode from one test carrying into
        // the next.
        ImageBeen.isEdit = false;
        TestSupport.deleteTree(new File(Constants.filePath));
    }

    /**
     * commitNow attaches the fragment synchronously, so getView is non-null on return. Idling the
     * main looper then runs any work the fragment posted.
     */
    private View show(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    @Test
    public void homeFragmentRowExpandsAndAFreeTemplateStartsThePicker() {
        TestSupport.grantPermissions();
        RecyclerView list = show(new HomeFragment()).findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the last of the ten rows makes its view holder exist before it is looked
        // up.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        HomeFragment.HomeViewHolder row = (HomeFragment.HomeViewHolder) list.findViewHolderForAdapterPosition(9);
        assertEquals("星座模板", ((TextView) row.itemView.findViewById(R.id.tv_main_title)).getText().toString());
        // The row's position when opened is recorded so it can be compared after the row closes.
        float opened = row.itemView.getY();
        row.itemView.performClick();
        ViewGroup left = row.itemView.findViewById(R.id.left_layout);
        // The tiles are split over two columns, with the left one taking the extra tile: for
        // example, 7 tiles give (7+1)/2 = 4 on the left.
        assertEquals((GetImageData.getMobanMoban()[9].getImageIdSpare().size() + 1) / 2, left.getChildCount());
        int key = 1;
        // Looks for the first tile that is not VIP, starting at key 1. It throws IndexOutOfBounds
        // if every tile is VIP.
        while (GetImageData.getMobanMoban()[9].getImageIdSpare().get(key).isTypeVip()) {
            key++;
        }
        // Odd keys go in the left column and even keys in the right, at index (key-1)/2. For
        // example, key 1 is left child 0, key 2 is right child 0 and key 3 is left child 1.
        ViewGroup column = row.itemView.findViewById(key % 2 == 1 ? R.id.left_layout : R.id.right_layout);
        column.getChildAt((key - 1) / 2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(101, pick.requestCode); // the host's own request, as after a fresh grant, so the host gets the photo
        // The fragment's static imageId holds the chosen template for when the picked photo comes
        // back.
        assertEquals(GetImageData.getMobanMoban()[9].getImageIdSpare().get(key).getImageId(), HomeFragment.imageId);

        // closed after a scroll, the row goes back to where it opened
        ShadowLooper.idleMainLooper();
        // A scroll of 150 px before closing checks that the row returns to within 1 px of its
        // opened position, with its tiles removed.
        list.scrollBy(0, 150);
        ShadowLooper.idleMainLooper();
        row.itemView.findViewById(R.id.iv_arrow).performClick();
        assertEquals(opened, row.itemView.getY(), 1);
        assertEquals(0, left.getChildCount());
    }

    @Test
    public void fragmentBListsNewestFirstSharesThroughTheFileProviderAndDeletesTheChecked() throws Exception {
        TestSupport.install();
        // Runs AsyncTasks inline, so FragmentB's file loading finishes before show returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File old = new File(Constants.filePath, "old.png");
        File recent = new File(Constants.filePath, "new.png");
        old.getParentFile().mkdirs();
        // Timestamps of 1000000 and 2000000 ms fix the order, so new.png is expected at position
        // 0.
        assertTrue(old.createNewFile() && old.setLastModified(1000000));
        assertTrue(recent.createNewFile() && recent.setLastModified(2000000));
        View page = show(new FragmentB());
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.isShare).performClick();
        // Item 0 of the share dialog starts a chooser whose wrapped intent carries a FileProvider
        // URI for the newest file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.dorvedor.AvatarMaker.fileprovider/external/Pictures/AvatarMaker/new.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // edit mode, select all, leave edit mode: the confirmation deletes both
        page.findViewById(R.id.floatActionButton).performClick();
        page.findViewById(R.id.select_view).performClick();
        page.findViewById(R.id.floatActionButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(old.exists() || recent.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_noPic).getVisibility());
    }

    @Test
    public void fragmentBAsAPagersFirstPageListsItsFolder() throws Exception {
        TestSupport.install();
        File image = new File(Constants.filePath, "a.png");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        // The same fragment, shown as the first page of a pager, must still list the one file in
        // the folder.
        RecyclerView grid = TestSupport.firstPage(new FragmentB()).findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
