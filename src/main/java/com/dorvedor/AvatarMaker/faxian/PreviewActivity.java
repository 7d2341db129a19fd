/*
 * Full-size image viewer built on GPreviewActivity, using its own layout from setContentLayout.
 */
package com.dorvedor.AvatarMaker.faxian;

import android.os.Bundle;
import android.view.View;

import com.dorvedor.AvatarMaker.R;
import com.previewlibrary.GPreviewActivity;

/**
 * 展示大图的界面
 */
public class PreviewActivity extends GPreviewActivity {
    private   boolean isShare = false;
    @Override
    public int setContentLayout() {
        return R.layout.activity_preview;
        //返回自定义的ContentView
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void backLastAC(View view) {
        // Plays the library's exit transition first, then closes the screen.
        transformOut();
        finish();
    }
}
