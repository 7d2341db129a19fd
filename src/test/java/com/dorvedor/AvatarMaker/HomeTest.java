/*
 * Robolectric tests drive the home page of MainActivity through its OppoHomeFragment: expanding
 * rows into template tiles, tapping templates, and checking which activity each tap starts, with
 * which request code and extras. start() builds the activity and locates the fragment's view and
 * recycler list. drain() then empties the started-activity queue, so each test sees only the
 * intents its own taps caused. row() scrolls a position into view before returning its holder, and
 * tile() maps a 1-based style key to a column and child index. The static VIP override and
 * OppoHomeFragment.imageId outlive each activity, so reset() restores both after every test.
 */
package com.dorvedor.AvatarMaker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.Base.EventAdAvtivity;
import com.dorvedor.AvatarMaker.Base.ImageEditActivity;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelector;
import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelectorActivity;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.fragment.OppoHomeFragment;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home rows; a template, the picker and the editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by start(); every helper below reads main, home or list, so start() must run first in
     * each test.
     */
    private MainActivity main;
    private View home;
    private RecyclerView list;

    @After
    public void reset() {
        // Both values are static; leaving them set would let one test's VIP access or chosen
        // template leak into the next.
        ViewUtils.setCanUseVipForTest(false);
        OppoHomeFragment.imageId = 0;
    }

    private void start(boolean granted) {
        // With granted false, permissions are left as they are, so a template tap starts the
        // permission screen instead of the picker.
        if (granted) {
            TestSupport.grantPermissions();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the fragment transactions posted during setup, so getFragments() already
        // holds the home fragment.
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OppoHomeFragment) {
                home = f.getView();
            }
        }
        list = home.findViewById(R.id.recycler_view);
        // Activities started during startup are discarded so the first drain() in a test sees only
        // the test's own taps.
        drain();
    }

    /** The newest started activity; forgets the rest. */
    private Intent drain() {
        // Takes one intent from the queue, or null if nothing was started; the tests' assertNull
        // checks rely on that null.
        Intent newest = shadowOf(main).getNextStartedActivity();
        // The empty body keeps popping until the queue is empty, so a later drain() never returns
        // a leftover start.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return newest;
    }

    private ShadowActivity.IntentForResult pick() {
        // Starts for a result are read from their own queue; drain() afterwards clears the plain
        // queue as well, so the next drain() reflects only what the result causes.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        drain();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        return pick;
    }

    private OppoHomeFragment.HomeViewHolder row(int position) {
        // A holder exists only for a laid-out position; scrolling and idling first bind the row,
        // otherwise the lookup returns null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return (OppoHomeFragment.HomeViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static ViewGroup column(OppoHomeFragment.HomeViewHolder holder, boolean left) {
        return holder.itemView.findViewById(left ? R.id.left_layout : R.id.right_layout);
    }

    /** The tile of key i (1-based) of the row's style list: even indices left, odd right. */
    private static View tile(OppoHomeFragment.HomeViewHolder holder, int key) {
        // Key 1 maps to the left column at index 0, key 2 to the right at 0, key 3 to the left at
        // 1, and key 5 to the left at 2.
        return column(holder, (key - 1) % 2 == 0).getChildAt((key - 1) / 2);
    }

    /** The first key of firstStyles[0] whose VIP flag is as asked. */
    private static int firstKey(boolean vip) {
        // Style lists are keyed from 1, so the search starts there and returns the smallest key
        // with the asked VIP flag.
        SparseArray<ImageStyle> styles = GetImageData.getMobanMoban()[0].getImageIdSpare();
        for (int k = 1; ; k++) {
            if (styles.get(k).isTypeVip() == vip) {
                return k;
            }
        }
    }

    private static Intent picked(String path) {
        // Builds the result the picker returns: a one-element ArrayList of paths under
        // MultiImageSelector.EXTRA_RESULT.
        return new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(path)));
    }

    @Test
    public void rowExpandsIntoTwoColumnsOfTilesWithVipBadgesAndCollapses() {
        start(true);
        // Twelve rows: ten template categories plus the two entries at rows 1 and 3.
        assertEquals(12, list.getAdapter().getItemCount());
        // rows 0, 2, 4 and 11 show firstStyles 0, 1, 2 and 9 (rows 1 and 3 are the mini programs)
        int[][] rowStyle = {{0, 0}, {2, 1}, {4, 2}, {11, 9}};
        for (int[] rs : rowStyle) {
            OppoHomeFragment.HomeViewHolder holder = row(rs[0]);
            assertEquals(OppoHomeFragment.MainTitles[rs[0]], ((TextView) holder.itemView.findViewById(R.id.tv_main_title)).getText().toString());
            holder.itemView.performClick();
            SparseArray<ImageStyle> styles = GetImageData.getMobanMoban()[rs[1]].getImageIdSpare();
            int n = styles.size();
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.state_layout).getVisibility());
            // With n = 5 styles the left column holds 3 tiles and the right 2, matching tile()'s
            // odd/even split.
            assertEquals((n + 1) / 2, column(holder, true).getChildCount());
            assertEquals(n / 2, column(holder, false).getChildCount());
            for (int k = 1; k <= n; k++) {
                // a VIP template carries a third image: the badge
                assertEquals(styles.get(k).isTypeVip() ? 3 : 2, ((ViewGroup) tile(holder, k)).getChildCount());
            }
            // The arrow collapses the row and removes every tile rather than hiding them.
            holder.itemView.findViewById(R.id.iv_arrow).performClick();
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.state_layout).getVisibility());
            assertEquals(0, column(holder, true).getChildCount() + column(holder, false).getChildCount());
        }
        // rows 1 and 3 ask for WeChat mini programs (the same path); WeChat is absent, so only a toast, and no tiles
        OppoHomeFragment.HomeViewHolder holder = row(1);
        holder.itemView.performClick();
        assertEquals("您还没有安装微信客户端", TestSupport.latestToast());
        assertEquals(0, column(holder, true).getChildCount());
        // Nothing at all was started by the tap.
        assertNull(drain());

        // the last row is the tenth category, 星座; a template of it leads to the picker
        holder = row(11);
        assertEquals("星座模板", ((TextView) holder.itemView.findViewById(R.id.tv_main_title)).getText().toString());
        holder.itemView.performClick();
        // VIP access is granted before the tap, so the first tile reaches the picker whatever its
        // VIP flag.
        ViewUtils.setCanUseVipForTest(true);
        tile(holder, 1).performClick();
        pick();
        // The tap stores the chosen template's image id in the static imageId before the picker
        // opens.
        assertEquals(GetImageData.getMobanMoban()[9].getImageIdSpare().get(1).getImageId(), OppoHomeFragment.imageId);
    }

    @Test
    public void goVipWeChatEntranceAndFloatingImage() {
        start(true);
        home.findViewById(R.id.iv_go_vip).performClick();
        assertEquals(VipActivity.class.getName(), drain().getComponent().getClassName());

        View tvWx = home.findViewById(R.id.tv_wx);
        assertEquals(View.VISIBLE, tvWx.getVisibility());
        tvWx.performClick();
        assertEquals(View.GONE, tvWx.getVisibility());
        // The tap persists hasEnter in the "config" preferences, and that flag is what hides the
        // label on a later start.
        assertTrue(main.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("hasEnter", false));

        View image = home.findViewById(R.id.floatImageView);
        image.performClick();
        Intent ad = drain();
        assertEquals(EventAdAvtivity.class.getName(), ad.getComponent().getClassName());
        // The default 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, ad.getIntExtra("type", 0));
        home.findViewById(R.id.ad_deletebtn).performClick();
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ad_deletebtn).getVisibility());

        // once entered, a new home page hides the label
        start(true);
        // Preferences persist across the rebuilt activity, so the flag set above takes effect.
        assertEquals(View.GONE, home.findViewById(R.id.tv_wx).getVisibility());
    }

    @Test
    public void aRowClosedAfterScrollingReturnsToWhereItOpened() {
        start(true);
        OppoHomeFragment.HomeViewHolder holder = row(0);
        View arrow = holder.itemView.findViewById(R.id.iv_arrow);
        // open by the row and close by the arrow, then the other way round
        View[][] taps = {{holder.itemView, arrow}, {arrow, holder.itemView}};
        for (View[] tap : taps) {
            // The position is re-read each round, so each round compares against where that
            // round's open happened.
            float opened = holder.itemView.getY();
            tap[0].performClick();
            ShadowLooper.idleMainLooper();
            list.scrollBy(0, 150);
            ShadowLooper.idleMainLooper();
            // Scrolling by 150 moves the open row up by 150 pixels, within 1 pixel.
            assertEquals(opened - 150, holder.itemView.getY(), 1);
            tap[1].performClick();
            ShadowLooper.idleMainLooper();
            // Closing must put the row back at its pre-open position, whichever view was used to
            // open or close.
            assertEquals(opened, holder.itemView.getY(), 1);
        }
    }

    @Test
    public void freeTemplateAndPickedPhotoOpenTheEditorWithBoth() {
        start(true);
        OppoHomeFragment.HomeViewHolder holder = row(0);
        holder.itemView.performClick();
        int key = firstKey(false);
        tile(holder, key).performClick();
        ShadowActivity.IntentForResult pick = pick();
        assertTrue(pick.intent.getBooleanExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false));
        // started by the fragment: the support library puts its index above the low 16 bits
        assertEquals(101, pick.requestCode & 0xffff);
        // Any fragment index in the upper bits makes the code exceed 0xffff, unlike the plain 101
        // that an activity-started picker uses.
        assertTrue(pick.requestCode > 0xffff);

        // The result goes to the activity, which routes it to the fragment by the upper bits of
        // the code.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked("/sdcard/a.jpg"));
        Intent edit = drain();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        int template = GetImageData.getMobanMoban()[0].getImageIdSpare().get(key).getImageId();
        // The default -1 cannot equal a template id, so a missing extra fails.
        assertEquals(template, edit.getIntExtra(ImageEditActivity.MOBANID, -1));
        assertEquals("/sdcard/a.jpg", edit.getStringExtra(ImageEditActivity.PHOTO));
    }

    @Test
    public void vipTemplateOpensVipActivityUnlessPaid() {
        start(true);
        OppoHomeFragment.HomeViewHolder holder = row(0);
        holder.itemView.performClick();
        View vipTile = tile(holder, firstKey(true));
        // Clearing the id first lets the check below prove that a refused VIP tap records no
        // template.
        OppoHomeFragment.imageId = 0;
        vipTile.performClick();
        Intent vip = drain();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(main.getString(R.string.vipstate), vip.getStringExtra("typestate"));
        assertEquals(main.getString(R.string.vipDes), vip.getStringExtra("typeDes"));
        assertEquals(0, OppoHomeFragment.imageId);

        // The same tile, tapped again with VIP access, goes to the picker and records its id.
        ViewUtils.setCanUseVipForTest(true);
        vipTile.performClick();
        pick();
        assertEquals(GetImageData.getMobanMoban()[0].getImageIdSpare().get(firstKey(true)).getImageId(), OppoHomeFragment.imageId);
    }

    @Test
    public void afterAGrantOrFromStartMakeTheActivityStartedPickerReachesTheEditorAndACancelStartsNothing() {
        start(false);
        OppoHomeFragment.HomeViewHolder holder = row(0);
        holder.itemView.performClick();
        tile(holder, firstKey(false)).performClick();
        Intent ask = drain();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission activity is built from the started intent, and the grant is fed back with
        // request code 1 and result 0 (granted).
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        TestSupport.grantPermissions();
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});

        // after the grant the fragment starts the picker from the activity: plain code 101
        ShadowActivity.IntentForResult pick = pick();
        assertEquals(101, pick.requestCode);
        // A cancel with no data starts no editor.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(drain());

        // The tile tap above stored this id, and it is still set after the cancel.
        int template = OppoHomeFragment.imageId;
        // The activity's start button reopens the picker for the stored template, again with the
        // plain code 101.
        main.findViewById(R.id.btn_start_make).performClick();
        pick = pick();
        assertEquals(101, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked("/sdcard/b.jpg"));
        Intent edit = drain();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(template, edit.getIntExtra(ImageEditActivity.MOBANID, -1));
        assertEquals("/sdcard/b.jpg", edit.getStringExtra(ImageEditActivity.PHOTO));
        // Opening the editor leaves the home activity running.
        assertFalse(main.isFinishing());
    }
}
