/*
 * Robolectric tests for the older image editor, ShouYe.ImageEditActivity, using its own view ids.
 * start opens it with a template drawable and a photo, then idles. The tests switch the shared
 * tile list between template, border and sticker modes and check each tap's effect. They also
 * check that a save adds one file and closes with a toast, and that a VIP tile opens the VIP
 * screen. Finally, they check that a save which cannot write still toasts and closes.
 */
package com.dorvedor.AvatarMaker;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dorvedor.AvatarMaker.ShouYe.ImageEditActivity;
import com.dorvedor.AvatarMaker.ShouYe.weight.StickFrame;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.bean.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.dorvedor.AvatarMaker.TestSupport.waitUntil;
import static com.dorvedor.AvatarMaker.EditorTest.idle;
import static com.dorvedor.AvatarMaker.EditorTest.showsResource;
import static com.dorvedor.AvatarMaker.EditorTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older editor (ShouYe.ImageEditActivity) on its own ids: its tools, its save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldEditorTest {

    /**
     * The output folder is removed after each test, so the file count before a save starts from an
     * empty or missing folder.
     */
    @After
    public void tearDown() {
        TestSupport.deleteTree(new File(Constants.filePath));
    }

    /**
     * The intent carries the starting template drawable and the photo. Idling afterwards lets the
     * editor's setup work finish before the test reads its views.
     */
    private static ImageEditActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra(ImageEditActivity.MOBANID, R.drawable.formula1)
                .putExtra(ImageEditActivity.PHOTO, EditorTest.photo());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    @Test
    public void theToolsApplyAndTheSaveToastsAndCloses() throws Exception {
        ImageEditActivity editor = start();
        ImageView overlay = editor.findViewById(R.id.iv_moban), border = editor.findViewById(R.id.iv_bian);
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        // Waiting for the photo to load ensures the editor is ready before the overlay is checked.
        waitUntil(() -> ((ImageView) editor.findViewById(R.id.photView)).getDrawable() != null);
        assertTrue(showsResource(overlay.getDrawable(), R.drawable.formula1));
        // The tile list starts in template mode, so tile 2 swaps the overlay from formula1 to
        // formula2.
        tapTile(list, 2);
        assertTrue(showsResource(overlay.getDrawable(), R.drawable.formula2));

        // The border button switches the same list to borders: tile 2 sets filter2 and tile 0
        // clears the border entirely.
        editor.findViewById(R.id.iv_bianKuang).performClick();
        idle();
        tapTile(list, 2);
        assertTrue(showsResource(border.getDrawable(), R.drawable.filter2));
        tapTile(list, 0);
        assertNull(border.getDrawable());

        // In sticker mode a tap adds a sticker rather than replacing one, so the count goes from 0
        // to 1.
        editor.findViewById(R.id.iv_tiezi).performClick();
        idle();
        tapTile(list, 5);
        assertEquals(1, ((StickFrame) editor.findViewById(R.id.sticker_view)).getStickerCount());

        // File.list returns null when the folder does not exist yet. The expected count is then 1;
        // with three files already present it would be 4.
        String[] before = new File(Constants.filePath).list();
        editor.findViewById(R.id.tv_save).performClick();
        // The save ends by closing the editor, so isFinishing marks the point at which the toast
        // and the file can be checked.
        waitUntil(editor::isFinishing);
        assertEquals(editor.getString(R.string.SaveToStore), ShadowToast.getTextOfLatestToast());
        assertEquals(before == null ? 1 : before.length + 1, new File(Constants.filePath).list().length);
    }

    @Test
    public void aVipTemplateOpensTheVipScreenAndAFailedSaveToastsAndCloses() throws Exception {
        ImageEditActivity editor = start();
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        tapTile(list, 9);   // from position 9 on, category 0's templates are VIP ones
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(editor.getString(R.string.vipstate), next.getStringExtra("typestate"));
        // The VIP tap leaves the overlay on the original formula1.
        assertTrue(showsResource(((ImageView) editor.findViewById(R.id.iv_moban)).getDrawable(), R.drawable.formula1));

        // A file where the app's folder should be (the folder, if any, set aside): nothing can be written.
        File folder = new File(Constants.filePath), aside = new File(Constants.filePath + ".aside");
        // The parent folder is created so that createNewFile below can succeed.
        folder.getParentFile().mkdirs();
        // renameTo returns false when no folder exists yet. moved records whether anything has to
        // be put back afterwards.
        boolean moved = folder.renameTo(aside);
        // A plain file at the folder's path makes every write into it fail.
        assertTrue(folder.createNewFile());
        try {
            editor.findViewById(R.id.tv_save).performClick();
            waitUntil(editor::isFinishing);
            assertEquals(editor.getString(R.string.err_SaveToStore), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even if the save assertions fail. With &&, the folder is renamed back only
            // after the file is deleted, and only if it was moved.
            assertTrue(folder.delete() && (!moved || aside.renameTo(folder)));
        }
    }
}
