/* Stand-in for the maker's SDK (com.cysano.common.BaseSplashAdActivity): the launch screen. It shows
 * getSplashImage() full screen, then after a short delay starts getTargetActivity() and finishes. No splash ad. */
package com.cysano.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public abstract class BaseSplashAdActivity extends Activity {

    private static final long DELAY_MS = 1500;

    private final Handler handler = new Handler();

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(BaseSplashAdActivity.this, getTargetActivity()));
            finish();
        }
    };

    public abstract int getSplashImage();

    public abstract Class getTargetActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(getSplashImage());
        setContentView(image);
        handler.postDelayed(next, DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
