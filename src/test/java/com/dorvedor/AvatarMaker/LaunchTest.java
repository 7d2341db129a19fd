/*
 * Robolectric tests for launch and the main screen, drawn with native graphics so each screen can
 * be saved as a real PNG. screenshot renders an already laid-out activity's decor view into a
 * file. startMain optionally grants permissions before building MainActivity, because its onCreate
 * can start a permission request. The tests follow the splash handing over to the main screen, the
 * tabs and the pager staying in step, a tab tapped without permissions, and the first press of
 * back.
 */
package com.dorvedor.AvatarMaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.Base.SplashActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, tabs, exit hint. Also writes a PNG of each screen shown under target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /**
     * Sizes the bitmap to the decor view's laid-out width and height, so the activity must already
     * be set up: a view that is still 0 by 0 makes Bitmap.createBitmap throw. mkdirs leaves an
     * existing folder alone, and a later shot with the same name overwrites the file.
     */
    static void screenshot(android.app.Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Permissions are granted before setup() because setup runs onCreate, and the test without
     * permissions shows onCreate starting a permission request.
     */
    private static MainActivity startMain(boolean granted) {
        if (granted) {
            TestSupport.grantPermissions();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashHandsOverToMainWithFourTabsAndBanner() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        screenshot(splash.get(), "splash");
        // Advancing the main looper by five seconds lets the splash's delayed hand-over run. After
        // that, exactly the MainActivity intent should be queued and the splash should be
        // finishing.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Building MainActivity from the intent the splash queued starts it exactly as the splash
        // would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        screenshot(main, "main");
        for (int id : new int[]{R.id.shouye_1, R.id.shouye_2, R.id.shouye_3, R.id.shouye_4}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(main.findViewById(R.id.shouye_1).isSelected());
        // The four tab buttons map onto four pager pages, with tab 1 at index 0.
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_view_container).getVisibility());
    }

    @Test
    public void tabsAndPagingKeepTheSelectionInStep() throws Exception {
        MainActivity main = startMain(true);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Tab 3 maps to pager index 2 because indices are zero-based, and the selection moves off
        // tab 1.
        main.findViewById(R.id.shouye_3).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.shouye_3).isSelected());
        assertFalse(main.findViewById(R.id.shouye_1).isSelected());
        // Setting the pager directly must move the tab selection too, which checks the sync in the
        // other direction.
        pager.setCurrentItem(1);
        assertTrue(main.findViewById(R.id.shouye_2).isSelected());
        assertFalse(main.findViewById(R.id.shouye_3).isSelected());
        // Index i taps tab i+1, so the screenshots come out as tab1 to tab4.
        for (int i = 0; i < 4; i++) {
            main.findViewById(new int[]{R.id.shouye_1, R.id.shouye_2, R.id.shouye_3, R.id.shouye_4}[i]).performClick();
            ShadowLooper.idleMainLooper();
            screenshot(main, "tab" + (i + 1));
        }
    }

    @Test
    public void withoutPermissionsATapOnlyToastsAndAsksAgain() {
        MainActivity main = startMain(false);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Empties the queue of started activities so that the only intent left afterwards comes
        // from the tap below.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the request made in onCreate
        }
        main.findViewById(R.id.shouye_4).performClick();
        // Without permissions the tap does not change the page: the pager stays at 0 and tab 1
        // stays selected.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.shouye_1).isSelected());
        assertEquals("请给予读写权限", ShadowToast.getTextOfLatestToast());
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only one new request is queued per tap, so the queue is empty after that one intent is
        // read.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void firstBackShowsTheExitHint() {
        MainActivity main = startMain(true);
        // Returning true means the key was consumed. The first back only shows the exit hint and
        // does not finish the activity.
        assertTrue(main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.text_tuichu), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
