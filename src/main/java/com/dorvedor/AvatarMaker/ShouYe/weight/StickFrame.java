/*
 * A StickerView set up for this editor. Every constructor stores the context and runs initView.
 * initView puts a delete handle at the top-left and a zoom handle at the bottom-right of a
 * selected sticker, sets a white background, and registers a listener whose callbacks are all
 * empty. addStickImage turns a drawable resource id into a DrawableSticker and adds it.
 * addStickText turns a drawable resource id and a string into a TextSticker and adds it.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.util.AttributeSet;

import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.dorvedor.AvatarMaker.R;

import java.util.Arrays;

public class StickFrame extends StickerView {
    private TextSticker sticker;
    private Context context;

    public StickFrame(Context context) {
        super(context);
        // The context is stored before initView, because initView and both add methods load
        // drawables from it.
        this.context = context;
        initView();
    }

    public StickFrame(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initView();
    }

    public StickFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {

        //Set the icons of the single sticker
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.delete), BitmapStickerIcon.LEFT_TOP);
        // This binds the top-left icon to the library's delete action for the current sticker.
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.rotate), BitmapStickerIcon.RIGHT_BOTTOM);
        // The zoom handle uses the rotate drawable, and ZoomIconEvent drives the resizing from it.
        zoomIcon.setIconEvent(new ZoomIconEvent());

        // The icon list has four slots: the delete icon, the zoom icon, and two null entries.
        this.setIcons(Arrays.asList(deleteIcon, zoomIcon, null, null));
        this.setBackgroundColor(Color.WHITE);
        // Stickers are left unlocked and constrained to the view.
        this.setLocked(false);
        this.setConstrained(true);

        sticker = new TextSticker(context);
        sticker.setDrawable(ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText("Hello, world!");
        sticker.setTextColor(Color.BLACK);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();


        // Every callback body is empty, so sticker events cause nothing beyond the library's own
        // handling.
        setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
    }


    public void addStickImage(int imageId) {
        // imageId must name a drawable resource. It is resolved against the stored context and
        // wrapped as a new sticker.
        Drawable drawable = ContextCompat.getDrawable(context, imageId);
        addSticker(new DrawableSticker(drawable));

    }


    public void addStickText(int imageId, String text) {
        Drawable drawable = ContextCompat.getDrawable(context, imageId);
        TextSticker textSticker = new TextSticker(context.getApplicationContext());
        // The drawable becomes the text's background, a newline is appended to the text, and the
        // text size is capped at 14. resizeText fits the text into the drawable's bounds, and it
        // runs again on the sticker passed to addSticker.
        textSticker.setDrawable(drawable)
                .setText(text + "\n")
                .setMaxTextSize(14f)
                .resizeText();
        this.addSticker(textSticker.resizeText());

    }
}
