/*
 * Drives ImageEditActivity under Robolectric with native graphics, so drawn pixels can be read.
 * The tests pinch the photo and tap templates, stickers, borders, fonts and the colour picker.
 * They check the overlay, the stickers and texts on the frame, and pixel colours in snapshots. The
 * static helpers build motion events, taps, snapshots and a small test photo, and compare a
 * drawable with a resource by its middle pixel; tap is also used by CustomHeadTest.
 */
package com.dorvedor.AvatarMaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.Base.ImageEditActivity;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.ShouYe.weight.SecStyleView;
import com.dorvedor.AvatarMaker.ShouYe.weight.StickFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.jarlen.photoedit.operate.OperateView;
import cn.jarlen.photoedit.operate.TextObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's photo, template, sticker, border and text tools, through its own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    static void idle() {
        // Advances the main looper's clock by 20 ms and runs whatever falls due, so short posted
        // delays fire too.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static void tapTile(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling and idling first makes the row's holder exist.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The drawable shows the resource's picture, maybe scaled (Glide fits it to the view): same middle colour. */
    static boolean showsResource(Object drawable, int resId) {
        // Only bitmap drawables, plain or Glide's, can be compared; anything else gives false.
        if (!(drawable instanceof BitmapDrawable || drawable instanceof GlideBitmapDrawable)) {
            return false;
        }
        Bitmap shown = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap()
                : ((GlideBitmapDrawable) drawable).getBitmap();
        // Assumes the resource is a bitmap drawable.
        Bitmap own = ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(resId)).getBitmap();
        // Scaling keeps the colour at the centre of a picture whose middle is one colour, so two
        // pictures count as the same when their centre pixels match, whatever Glide's resizing.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == own.getPixel(own.getWidth() / 2, own.getHeight() / 2);
    }

    static Bitmap snap(View view) {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, one per pointer: four floats give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids 0..count-1 match the pointer indices, so index 1 in an action mask is the second
            // pair.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates: no meta or button state, precision 1 on both axes, and device,
        // edge flags, source and flags all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatched from the top, so the view's own touch handling runs.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // idle lets the handlers posted by the tap run.
        idle();
    }

    /** A 100 px square photo, white with a black 10 px square in the middle. */
    static String photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Pixels 45 to 54 in both directions: a 10 px black square centred in 100 px.
        for (int x = 45; x < 55; x++) {
            for (int y = 45; y < 55; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        File file = File.createTempFile("photo", ".png");
        // Removed when the JVM exits.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static ImageEditActivity start(String photo) {
        // formula1 is passed as the template; PHOTO is added only when a photo is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra(ImageEditActivity.MOBANID, R.drawable.formula1);
        if (photo != null) {
            intent.putExtra(ImageEditActivity.PHOTO, photo);
        }
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    @Test
    public void photoZoomsToFiveTimesUnderTheTemplateAndATappedTemplateReplacesIt() throws Exception {
        ImageEditActivity editor = start(photo());
        ImageView photoView = editor.findViewById(R.id.photView);
        ImageView overlay = editor.findViewById(R.id.iv_moban);
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        // The photo loads asynchronously.
        TestSupport.waitUntil(() -> photoView.getDrawable() != null);
        assertTrue(showsResource(overlay.getDrawable(), R.drawable.formula1));
        // The template passed in is the one marked in the list (category 0, position 1).
        assertTrue(showsResource(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relative)
                .getBackground(), R.drawable.circle_linear02));

        // A pinch spreading the fingers tenfold stops at five times: the photo's black middle square
        // (a tenth of the photo, fitted to the view's smaller side) grows fivefold.
        float cx = photoView.getWidth() / 2f, cy = photoView.getHeight() / 2f;
        // Half the black square's width after a fivefold zoom. The photo's 100 px fit the smaller
        // side S, so the 5 px half-square becomes 5*S/100 and then 25*S/100; with S = 800 that is
        // 200 px.
        float half = 5 * 5 * Math.min(photoView.getWidth(), photoView.getHeight()) / 100f;
        // The first finger goes 100 px left of centre and the second 100 px right, so they start
        // 200 px apart.
        touch(photoView, MotionEvent.ACTION_DOWN, cx - 100, cy);
        // POINTER_DOWN for pointer index 1, shifted into the action's index bits.
        touch(photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 100, cy, cx + 100, cy);
        // The fingers move apart in 10 px steps until they are 2000 px apart, ten times the start.
        for (int d = 110; d <= 1000; d += 10) {
            touch(photoView, MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy);
        }
        touch(photoView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 1000, cy, cx + 1000, cy);
        touch(photoView, MotionEvent.ACTION_UP, cx - 1000, cy);
        Bitmap zoomed = snap(photoView);
        // 15% inside the edge is black and 15% outside is white, so the zoom is about five times,
        // not ten.
        assertEquals(Color.BLACK, zoomed.getPixel((int) (cx + 0.85f * half), (int) cy));
        assertEquals(Color.WHITE, zoomed.getPixel((int) (cx + 1.15f * half), (int) cy));

        // Position 2 is formula2, and position 0 clears the overlay.
        tapTile(list, 2);
        TestSupport.waitUntil(() -> showsResource(overlay.getDrawable(), R.drawable.formula2));
        tapTile(list, 0);
        assertNull(overlay.getDrawable());
    }

    @Test
    public void aVipTemplateOpensTheVipScreenForANonVipUser() {
        // Built without a photo; the template is still formula1.
        ImageEditActivity editor = start(null);
        ImageView overlay = editor.findViewById(R.id.iv_moban);
        // 少女心 (category 6): from position 9 on every template is a VIP one.
        editor.findViewById(R.id.style04).performClick();
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        tapTile(list, 9);
        // Item 9 shows the VIP badge.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.iv_vip).getVisibility());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(editor.getString(R.string.vipstate), next.getStringExtra("typestate"));
        assertEquals(editor.getString(R.string.vipDes), next.getStringExtra("typeDes"));
        // The overlay keeps formula1, so the VIP template was not applied.
        assertTrue(showsResource(overlay.getDrawable(), R.drawable.formula1));
    }

    @Test
    public void afterBecomingVipOnResumeTheChosenCategoryShowsAgainWithoutVipBadges() throws Exception {
        // A controller is kept so the activity can be paused and resumed.
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                        .putExtra(ImageEditActivity.MOBANID, R.drawable.formula1)).setup();
        ImageEditActivity editor = controller.get();
        idle();
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        ImageView overlay = editor.findViewById(R.id.iv_moban);
        // 少女心 (category 6) and 公式头像 (category 0), each chosen after 吃货 (category 2)
        int[][] labelCategory = {{R.id.style04, 6}, {R.id.style_new_00, 0}};
        try {
            for (int[] lc : labelCategory) {
                // The user is non-VIP while choosing: first style_new_02, then the label under
                // test.
                ViewUtils.setCanUseVipForTest(false);
                editor.findViewById(R.id.style_new_02).performClick();
                editor.findViewById(lc[0]).performClick();
                ViewUtils.setCanUseVipForTest(true);
                // Becoming VIP before the pause and resume lets onResume redraw the chosen
                // category.
                controller.pause().resume();
                idle();
                tapTile(list, 9);
                assertEquals(View.GONE, list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.iv_vip).getVisibility());
                // valueAt(9) is the tenth entry of the category's SparseArray in key order, the
                // template that tile 9 should put on the overlay.
                int template = GetImageData.getMoban(editor)[lc[1]].getImageIdSpare().valueAt(9).getImageId();
                TestSupport.waitUntil(() -> showsResource(overlay.getDrawable(), template));
            }
        } finally {
            // Reset in finally, so later tests start non-VIP even when an assertion fails.
            ViewUtils.setCanUseVipForTest(false);
            // onResume cleared the VIP flags in GetImageData's shared cache: the next getMoban builds it anew
            Field cache = GetImageData.class.getDeclaredField("firstMobanStyless");
            cache.setAccessible(true);
            Arrays.fill((Object[]) cache.get(null), null);
        }
    }

    @Test
    public void aTappedStickerIsAddedAndItsIconsZoomAndDeleteItOnlyOnTheStickerTool() {
        ImageEditActivity editor = start(null);
        StickFrame frame = editor.findViewById(R.id.sticker_view);
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        editor.findViewById(R.id.iv_tiezi).performClick();
        idle();
        // The sticker tool lists 57 stickers.
        assertEquals(57, list.getAdapter().getItemCount());
        tapTile(list, 0);
        // One tap adds one sticker.
        assertEquals(1, frame.getStickerCount());

        // The sticker sits in the middle at half the frame's smaller side, its delete icon at the
        // left-top corner and its zoom icon at the right-bottom one.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f, half = Math.min(cx, cy) / 2;
        // The template tool (its tab, not the overlay of the same id) locks the stickers.
        editor.findViewById(R.id.first_styleview).findViewById(R.id.iv_moban).performClick();
        idle();
        // A tap on the delete corner while the template tool is on removes nothing.
        tap(frame, cx - half, cy - half);
        assertEquals(1, frame.getStickerCount());

        editor.findViewById(R.id.iv_tiezi).performClick();
        idle();
        // Dragging the zoom icon from the corner to twice its distance from the centre.
        touch(frame, MotionEvent.ACTION_DOWN, cx + half, cy + half);
        touch(frame, MotionEvent.ACTION_MOVE, cx + 1.5f * half, cy + 1.5f * half);
        touch(frame, MotionEvent.ACTION_MOVE, cx + 2 * half, cy + 2 * half);
        touch(frame, MotionEvent.ACTION_UP, cx + 2 * half, cy + 2 * half);
        tap(frame, cx - half, cy - half);   // the old corner is inside the grown sticker now
        assertEquals(1, frame.getStickerCount());
        // The delete icon now sits at twice the distance, and a tap there removes the sticker.
        tap(frame, cx - 2 * half, cy - 2 * half);
        assertEquals(0, frame.getStickerCount());
    }

    @Test
    public void aBorderFiltersTheFrameAndNoneResetsIt() {
        ImageEditActivity editor = start(null);
        View frame = editor.findViewById(R.id.imgeAllFrame);
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        int x = frame.getWidth() / 20, y = frame.getHeight() / 20;   // outside the template's circle
        // The plain frame is white at that point.
        assertEquals(Color.WHITE, snap(frame).getPixel(x, y));
        editor.findViewById(R.id.iv_bianKuang).performClick();
        idle();
        // The border tool has 20 entries.
        assertEquals(20, list.getAdapter().getItemCount());
        // Position 3 is filter 2, the negative: white turns black. Tapped twice it stays black, as
        // each filter works on the plain frame, not on the one filtered before.
        tapTile(list, 3);
        assertEquals(Color.BLACK, snap(frame).getPixel(x, y));
        tapTile(list, 3);
        assertEquals(Color.BLACK, snap(frame).getPixel(x, y));
        // Position 0 puts the frame back to white.
        tapTile(list, 0);
        assertEquals(Color.WHITE, snap(frame).getPixel(x, y));
    }

    @Test
    public void theTextToolAddsATextThatFontsRestyleTheColourPickerRecoloursAndATapEdits() {
        ImageEditActivity editor = start(null);
        StickFrame frame = editor.findViewById(R.id.sticker_view);
        // The last child of the StickFrame is the OperateView that holds the text objects.
        OperateView texts = (OperateView) frame.getChildAt(frame.getChildCount() - 1);
        editor.findViewById(R.id.iv_wenZi).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textStyleView).getVisibility());
        // The text tool adds a selected text with the hint string and the default colour.
        TextObject text = texts.getSelected();
        assertEquals(editor.getString(R.string.text_sticker_hint_easy_photos), text.getText());
        assertEquals(editor.getResources().getColor(R.color.defSelcolor), text.getColor());

        editor.findViewById(R.id.color_bar).performClick();
        idle();
        View picker = editor.findViewById(R.id.colorPickerView);
        // x = 3.5/12 of the width is the centre of the fourth of twelve equal cells (indices 0 to
        // 3).
        tap(picker, picker.getWidth() * 3.5f / 12, picker.getHeight() / 2f);   // the fourth cell: red
        assertEquals(0xFFE53935, text.getColor());

        editor.findViewById(R.id.font_bar).performClick();
        idle();
        RecyclerView fonts = editor.findViewById(R.id.font_select);
        // Font row 3 restyles the selected text instead of adding one, so the selection stays the
        // same object.
        fonts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_font_text).performClick();
        assertSame(text, texts.getSelected());

        // A tap on the text opens the edit dialog; its text replaces the object's.
        tap(frame, frame.getWidth() / 2f, frame.getHeight() / 2f);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) TestSupport.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText("你好");
        // The positive button applies it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("你好", text.getText());

        // With nothing selected a font adds a new text in the picked colour.
        tap(frame, 5, 5);
        assertNull(texts.getSelected());
        fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_font_text).performClick();
        assertNotSame(text, texts.getSelected());
        // The new text takes the colour picked last, red.
        assertEquals(0xFFE53935, texts.getSelected().getColor());

        // A font row's view bound again to another row (as scrolling recycles it) shows that row unselected.
        RecyclerView.Adapter adapter = fonts.getAdapter();
        // A holder is made and bound by hand, as the list does when it recycles rows.
        RecyclerView.ViewHolder row = adapter.createViewHolder(fonts, 0);
        adapter.bindViewHolder(row, 1);
        // Row 1 holds the font picked last, so it binds as selected.
        assertTrue(row.itemView.findViewById(R.id.item_font_text).isSelected());
        adapter.bindViewHolder(row, 2);
        // The same view bound to row 2 loses the selection.
        assertFalse(row.itemView.findViewById(R.id.item_font_text).isSelected());
    }

    @Test
    public void withoutATemplateTheStickerBorderAndTextToolsOpen() {
        // No extras, so no template is passed.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        idle();
        RecyclerView list = editor.findViewById(R.id.styleRecycle);
        editor.findViewById(R.id.iv_tiezi).performClick();
        idle();
        assertEquals(57, list.getAdapter().getItemCount());
        editor.findViewById(R.id.iv_bianKuang).performClick();
        idle();
        // Choosing no border works without a template.
        tapTile(list, 0);
        editor.findViewById(R.id.iv_wenZi).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textStyleView).getVisibility());
        // Without a template, the overlay has no background.
        assertNull(((ImageView) editor.findViewById(R.id.iv_moban)).getBackground());
    }

    @Test
    public void aLabelRowBuiltInCodeNamesItsCategoriesAndReportsTheFirst() {
        // Made with only a context, without a parent layout.
        SecStyleView labels = new SecStyleView(RuntimeEnvironment.getApplication());
        FirstStyle[] stickers = GetImageData.getTieImageStyle();
        Object[] reported = new Object[1];
        // The listener keeps the styles it is handed.
        labels.setListener((styles, title) -> reported[0] = styles);
        // setAllText names each label from the category titles and reports the first category's
        // images right away.
        labels.setAllText(stickers);
        assertEquals(RuntimeEnvironment.getApplication().getString(stickers[0].getTitleId()),
                ((TextView) labels.findViewById(R.id.style_new_00)).getText().toString());
        // It is the same SparseArray object, not a copy.
        assertSame(stickers[0].getImageIdSpare(), reported[0]);
    }
}
