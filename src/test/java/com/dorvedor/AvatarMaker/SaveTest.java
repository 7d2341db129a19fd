/*
 * Robolectric tests for the editor's save button and the screen it opens. setUp points external
 * storage at the app folder, registers an in-memory MediaStore and makes AsyncTask bodies run
 * inline, so one click plus one looper idle finishes a save. tearDown clears the VIP override and
 * deletes the folder, so every count of saved files starts from zero. The first test follows one
 * save through the editor, SaveActivity and the works tab of MainActivity. The others cover a save
 * that outlives its activity, a folder that cannot be written, the share sheet, set-as-avatar and
 * the ad.
 */
package com.dorvedor.AvatarMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.Base.ImageEditActivity;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.Base.SaveActivity;
import com.dorvedor.AvatarMaker.bean.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save from the editor, and SaveActivity: share sheet, set as avatar, home, back, ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Before
    public void setUp() {
        // Must run before any activity is built. It empties Constants.filePath, roots external
        // storage two levels above it, registers MediaStoreFake and grants the storage and camera
        // permissions.
        TestSupport.install();
        // Makes each AsyncTask run its background body on the calling thread as soon as it is
        // executed, so the save's result is posted before the next idleMainLooper. The test at 111
        // replaces this with a queue it runs by hand.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Undoes the VIP override set in theAdShowsUnlessVip so that it cannot hide the ad in a
        // later test.
        ViewUtils.setCanUseVipForTest(false);
        // Removes every file a test saved, because the tests assert exact counts: one work at 107
        // and one file at 125.
        TestSupport.deleteTree(new File(Constants.filePath));
    }

    /**
     * Builds ImageEditActivity with a drawable id as its MOBANID extra and takes it through setup.
     * It then idles the main looper so that posted work runs before the caller reads frame sizes
     * or clicks save.
     */
    private static ImageEditActivity editor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra(ImageEditActivity.MOBANID, R.drawable.formula1);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /**
     * Writes an 8x8 red PNG into the app folder, creating the folder if needed, and returns its
     * absolute path. This lets SaveActivity be tested without saving through the editor first.
     */
    private static String writePng(String name) throws Exception {
        File dir = new File(Constants.filePath);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The path goes in unchecked as the "filepath" extra. theAdShowsUnlessVip passes null, so
     * SaveActivity is then built with no file at all.
     */
    private static SaveActivity saveActivity(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("filepath", path);
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /**
     * Saving starts SaveActivity with a file in Constants.filePath whose decoded size equals the
     * edit frame's size. SaveActivity shows that file, and MainActivity's works tab then lists
     * exactly one item.
     */
    @Test
    public void saveWritesADecodableImageThatSaveActivityShowsAndWorksLists() throws Exception {
        ImageEditActivity editor = editor();
        // The frame is looked up before the click so its laid-out width and height can be compared
        // with the decoded bitmap.
        View frame = editor.findViewById(R.id.imgeAllFrame);
        editor.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity removes the intent it returns, so this single call must follow
        // the single save click.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("filepath");
        // getParent returns the folder path without a trailing separator, so this equality holds
        // only while Constants.filePath has none.
        assertEquals(Constants.filePath, new File(path).getParent());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());

        // The test reuses the very intent the editor sent, so SaveActivity reads the same
        // "filepath" extra.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        assertNotNull(((ImageView) save.findViewById(R.id.icon_image)).getDrawable());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shouye_3).performClick();
        RecyclerView works = main.findViewById(R.id.recyclerView);
        // The list fills off the main thread, so the test polls for up to 20 s. The expected count
        // of 1 depends on tearDown having emptied the folder.
        TestSupport.waitUntil(() -> works.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.iv_noPic).getVisibility());
    }

    @Test
    public void aSaveStillRunningWhenTheEditorIsLeftWritesTheWholeImage() throws Exception {
        // Background bodies are collected here instead of run. The save is therefore still pending
        // while the activity is torn down.
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                        .putExtra(ImageEditActivity.MOBANID, R.drawable.formula1)).setup();
        ShadowLooper.idleMainLooper();
        View frame = controller.get().findViewById(R.id.imgeAllFrame);
        controller.get().findViewById(R.id.tv_save).performClick();
        // Destroys the editor before the save body runs. The assertions below then show that the
        // write does not depend on the live activity.
        controller.pause().stop().destroy();
        // Assumes the save is the first task queued. If nothing was queued, get(0) throws.
        queued.get(0).run();
        ShadowLooper.idleMainLooper();
        // listFiles returns null when the folder was never made, so a save that wrote nothing
        // fails here with a NullPointerException.
        File[] saved = new File(Constants.filePath).listFiles();
        assertEquals(1, saved.length);
        assertEquals(frame.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void aSaveThatCannotWriteOnlyToastsTheError() throws Exception {
        File folder = new File(Constants.filePath);
        // The parent must exist for createNewFile to succeed. The assertTrue fails if something is
        // already at that path, which install's delete rules out.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the folder should be: nothing can be written
        ImageEditActivity editor = editor();
        editor.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        // No SaveActivity is started when the write fails; the err_SaveToStore toast is the only
        // effect.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(editor.getString(R.string.err_SaveToStore), TestSupport.latestToast());
    }

    @Test
    public void shareSheetSendsTheFileThroughTheFileProviderToEachApp() throws Exception {
        String path = writePng("IMG_1.png");
        SaveActivity save = saveActivity(path);
        assertNotNull(((ImageView) save.findViewById(R.id.icon_image)).getDrawable());
        save.findViewById(R.id.btn_setting_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The expected URI combines the provider authority, a root named external and the path
        // relative to external storage. install set that root two levels above Constants.filePath,
        // so the file must sit directly in that folder.
        Uri uri = Uri.parse("content://com.dorvedor.AvatarMaker.fileprovider/external/Pictures/AvatarMaker/IMG_1.png");
        // buttons[i] pairs with targets[i]. A null class name means the intent sets only the
        // package; otherwise it names the exact component.
        int[] buttons = {R.id.rb_wx, R.id.rb_pyq, R.id.rb_qq, R.id.rb_weibo};
        String[][] targets = {{"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"},
                {"com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"}, {"com.tencent.mobileqq", null},
                {"com.sina.weibo", null}};
        for (int i = 0; i < 4; i++) {
            String[] t = targets[i];
            sheet.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(save).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/*", sent.getType());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            if (t[1] == null) {
                assertEquals(t[0], sent.getPackage());
            } else {
                assertEquals(new android.content.ComponentName(t[0], t[1]), sent.getComponent());
            }
        }
        // Both the sheet's go-home button and the page's home button start MainActivity, and back
        // finishes SaveActivity.
        sheet.findViewById(R.id.tv_go_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        save.findViewById(R.id.tv_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        save.findViewById(R.id.iv_back).performClick();
        assertTrue(save.isFinishing());
    }

    @Test
    public void setAsAvatarOffersTheInstalledAppsElseToasts() throws Exception {
        SaveActivity save = saveActivity(writePng("IMG_2.png"));
        save.findViewById(R.id.btn_setting_wechat).performClick();
        // With no target apps installed, the click starts nothing and only shows a toast.
        assertNull(shadowOf(save).getNextStartedActivity());
        assertEquals("手机没有装QQ和微信哦", TestSupport.latestToast());

        // installApp registers a launcher activity, so getLaunchIntentForPackage finds each
        // package.
        TestSupport.installApp("com.tencent.mm");
        TestSupport.installApp("com.sina.weibo");
        save.findViewById(R.id.btn_setting_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_header_image).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // With two of the packages installed, the first becomes the chooser's EXTRA_INTENT and the
        // other is the single entry in EXTRA_INITIAL_INTENTS.
        assertEquals("com.tencent.mm", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        android.os.Parcelable[] more = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, more.length);
        assertEquals("com.sina.weibo", ((Intent) more[0]).getPackage());
    }

    @Test
    public void theAdShowsUnlessVip() {
        // A null path shows that the ad's visibility does not need a file.
        String path = null;
        assertEquals(View.VISIBLE, saveActivity(path).findViewById(R.id.nativeAd).getVisibility());
        ViewUtils.setCanUseVipForTest(true);
        // Each call builds a new SaveActivity, so the ad's visibility is decided at creation from
        // the VIP override.
        assertEquals(View.GONE, saveActivity(path).findViewById(R.id.nativeAd).getVisibility());
    }
}
