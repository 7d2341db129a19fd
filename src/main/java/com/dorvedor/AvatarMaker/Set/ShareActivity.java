/*
 * Displays a saved picture whose file path arrives in the launching intent's "camera_path" extra,
 * and lets the user send that picture to another app. onCreate stores the path before initView
 * decodes it into the ImageView, and ShareMyPic later reuses the same path to build the share
 * intent. The back handler calls ActivityM.clearAll before finishing. Of the BaseActivity hooks,
 * only the banner container is supplied: the other view getters return null and getAdType returns
 * an empty array.
 */
package com.dorvedor.AvatarMaker.Set;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cysano.common.BaseActivity;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.widget.ActivityM;

import java.io.File;

/**
 * 分享图片的Activity
 */
public class ShareActivity extends BaseActivity {
    private ImageView Shareimg;
    private String camera_path;
    private LinearLayout bannerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        //接收值
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle that holds "camera_path".
        camera_path = intent.getExtras().getString("camera_path");
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        Shareimg = (ImageView) findViewById(R.id.picture);
        // decodeFile loads the image at full size, and it returns null if the file cannot be
        // decoded, which leaves the ImageView empty.
        Shareimg.setImageBitmap(BitmapFactory.decodeFile(camera_path));
        Toast.makeText(this, R.string.SaveToStore, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回
     */
    public void backLastAC(View view) {
        ActivityM.clearAll();
        finish();
    }

    /**
     * 分享到其它的app
     */
    public void ShareMyPic(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        File f = new File(camera_path);
        Uri IntentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentUri = FileProvider.getUriForFile(this, "com.dorvedor.AvatarMaker.fileprovider", f);
        } else {
            IntentUri = Uri.fromFile(f);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, IntentUri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * 设置banner广告
     */
    @Override
    public ViewGroup getBannerView() {
        // Looks the container up once and caches it, so later calls skip findViewById.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    @Override
    public String[] getAdType() {
        return new String[0];
    }

}
