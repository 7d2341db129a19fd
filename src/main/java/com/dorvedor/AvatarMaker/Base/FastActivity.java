/*
 * Shows a splash screen that loads a remote image into ivSplash over a bundled placeholder and
 * runs a ten-second countdown that opens MainActivity when it ends. Tapping the image cancels the
 * countdown and opens EventAdAvtivity with an "isfast" extra of 1. Tapping tiaoguoLL, which
 * appears only after the image loads, goes straight to MainActivity. Every exit path cancels the
 * shared mTimer first, so onFinish cannot launch MainActivity again after the screen has moved on.
 */
package com.dorvedor.AvatarMaker.Base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cysano.http.RetrofitManager;
import com.dorvedor.AvatarMaker.R;

public class FastActivity extends Activity implements View.OnClickListener {
    ImageView ivSplash;
    private LinearLayout tiaoguoLL;
    private static String Image_url = "https://engine.lvehaisen.com/index/image?appKey=YOUR_APP_KEY" +
            "&adslotId=YOUR_ADSLOT_ID";
    private CountDownTimer mTimer;
    TextView fbtCountDownTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast);
        initSplashImage();
        initCountDownTimer();
    }

    private void initSplashImage() {
        fbtCountDownTime = (TextView) findViewById(R.id.count);
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        tiaoguoLL = (LinearLayout) findViewById(R.id.ll_tiaoguo);
        // Hidden until onResourceReady fires, so if the image never loads this row stays hidden
        // and the countdown or the image tap are the only ways out.
        tiaoguoLL.setVisibility(View.GONE);
        tiaoguoLL.setOnClickListener(this);
        ivSplash.setOnClickListener(this);
        Glide.with(this)
                .load(RetrofitManager.hostFor(Image_url))
                .asBitmap()
                .placeholder(R.mipmap.launch_image)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
                            isFirstResource) {

                        // Returning false keeps Glide's default failure handling, so the
                        // placeholder stays in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        tiaoguoLL.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(ivSplash);

    }

    private void initCountDownTimer() {
        // Runs for 10000 ms in total and ticks about every 1000 ms.
        mTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips label updates once the activity is already closing.
                if (!isFinishing()) {
                    int remainTime = (int) (millisUntilFinished / 1000);
                    if (remainTime > 0) {
                        // Shows one less than the whole seconds left. For example, 9990 ms gives 9
                        // and shows "8", and 3999 ms gives 3 and shows "2".
                        fbtCountDownTime.setText(remainTime - 1 + "");
                    }
                }
            }

            @Override
            public void onFinish() {
                jumpMianActivity();
            }
        };
        mTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 also ends the splash by going to MainActivity.
        if (requestCode == 1) {
            jumpMianActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cencelCountDownTIme();
    }

    public void jumpMianActivity() {
        // Cancels the timer before leaving so onFinish cannot start MainActivity a second time.
        cencelCountDownTIme();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void cencelCountDownTIme() {
        if (mTimer != null) {
            mTimer.cancel();
            // Nulling the field makes later calls, such as the one in onDestroy after a jump, do
            // nothing.
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_splash:
                cencelCountDownTIme();
                Intent intent = new Intent(this, EventAdAvtivity.class);
                intent.putExtra("isfast", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_tiaoguo:
                // Disabling the row stops a quick second tap from starting MainActivity twice
                // before finish takes effect.
                tiaoguoLL.setEnabled(false);
                jumpMianActivity();
                break;
            default:
                break;
        }
    }
}
