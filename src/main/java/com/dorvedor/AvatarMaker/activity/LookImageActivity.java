/*
 * Shows a swipeable full-screen preview of image URLs passed in the launching Intent, and lets the
 * user save or share the page currently on screen. onCreate reads the extras and builds
 * ImagePagerAdapter, which loads each page with Glide and stores its PhotoView in imageViews by
 * position. The save and share buttons first request write-storage permission, then saveImage or
 * shareImage capture that stored view's drawing cache as a bitmap. Saving runs in SaveBitmapTask
 * off the UI thread, and success makes headText visible; tapping headText opens a chooser of
 * installed apps.
 */
package com.dorvedor.AvatarMaker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bm.library.PhotoView;
import com.cysano.common.listener.PermissionListener;
import com.cysano.common.permission.PermissionHelper;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.utils.EventTracker;
import com.dorvedor.AvatarMaker.utils.StatusBarUtil;
import com.dorvedor.AvatarMaker.view.PreviewImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LookImageActivity extends AppCompatActivity {
    private ViewPager imagePager;
    private List<String> imageList = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    /**
     * Start page from the "currentItem" extra; it is -1 when the extra is absent, and only values
     * above 0 move the pager off its first page.
     */
    private int currentItem = -1;
    /**
     * Most recent snapshot taken by shareImage or saveImage; each call replaces it.
     */
    private Bitmap currentBitmap;
    private TextView headText;
    /**
     * Category label from the "tag" extra, sent along with every tracked event.
     */
    private String tag;

    /**
     * Snapshots the visible page as drawn on screen rather than the source image, writes it to
     * share.jpg, and hands its Uri to a system chooser through ACTION_SEND.
     */
    private void shareImage() {
        // imageViews is indexed by pager position, so a position past its length has no view to
        // capture and the share is dropped.
        if (pagerAdapter.imageViews.length <= imagePager.getCurrentItem()) {
            return;
        }
        PhotoView imageView = pagerAdapter.imageViews[imagePager.getCurrentItem()];
        // Destroying the old cache before enabling it forces a fresh render of the current zoom
        // and pan; createBitmap copies the cache, so the copy survives caching being disabled just
        // after.
        imageView.destroyDrawingCache();
        imageView.setDrawingCacheEnabled(true);
        currentBitmap = Bitmap.createBitmap(imageView.getDrawingCache());
        imageView.setDrawingCacheEnabled(false);
        File file = saveBitmapToFile(this, currentBitmap);
        // saveBitmapToFile returns a File even when writing failed, so its existence is checked
        // here before sharing.
        if (file == null || !file.exists() || !file.isFile()) {
            return;
        }

        Uri shareUri = getShareUri(file.getAbsolutePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "分享图片"));
    }

    private SaveBitmapTask saveTask;

    private ArrayList<Intent> shareIntents;

    /**
     * Looks up three hard-coded package names; each app that is not installed gives a null launch
     * intent and is skipped, so the list holds 0 to 3 intents.
     */
    private void showAppChooser() {
        try {
            shareIntents = new ArrayList<>();
            Intent wxIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent qqIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            Intent wbIntent = getPackageManager().getLaunchIntentForPackage("com.sina.weibo");

            if (wxIntent != null) {
                shareIntents.add(wxIntent);
            }
            if (qqIntent != null) {
                shareIntents.add(qqIntent);
            }
            if (wbIntent != null) {
                shareIntents.add(wbIntent);
            }

            int intentsSize = shareIntents.size();
            if (intentsSize > 0) {
                // the first installed app is the chooser's target, the others are offered as extra choices
                Intent[] extraIntents = new Intent[intentsSize - 1];
                for (int i = 1; i < intentsSize; i++) {
                    extraIntents[i - 1] = shareIntents.get(i);
                }
                Intent chooserIntent = Intent.createChooser(shareIntents.get(0), "请选择");
                // With one app found, extraIntents has length 0 and is not attached; with three,
                // it holds the intents at list indices 1 and 2.
                if (extraIntents.length > 0) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                }
                startActivityForResult(chooserIntent, 100);
            } else {
                showToast("手机没有装QQ和微信哦");
            }
        } catch (Exception e) {
        }
    }

    /**
     * One Toast and its TextView are built lazily and reused, so repeated calls only swap the
     * text.
     */
    Toast toast;
    TextView toastText;

    private void showToast(String content) {
        if (toast == null) {
            toast = new Toast(LookImageActivity.this);
            toast.setDuration(Toast.LENGTH_SHORT);

            toastText = new TextView(LookImageActivity.this);
            toastText.setTextColor(Color.WHITE);
            toastText.setBackgroundColor(Color.parseColor("#fa4a70"));
            toastText.setGravity(Gravity.CENTER);
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // 49dp converted to pixels is both the banner's minimum height and its offset from the
            // top edge of the screen.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49.0F, getResources().getDisplayMetrics());
            toastText.setMinHeight(height);

            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, height);
            toast.setView(toastText);
        }
        toastText.setText(content);
        toast.show();
    }

    /**
     * Saves a bitmap through Constants.saveBitmap on a background thread and reports the outcome
     * on the UI thread; doInBackground and onPostExecute only delegate to saveInBackground and
     * onSaved.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
        protected String saveInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];

            // A null bitmap yields null, which onSaved reports as a failure.
            if (bitmap == null)
                return null;

            return Constants.saveBitmap(LookImageActivity.this, bitmap);
        }

        protected void onSaved(String result) {
            super.onPostExecute(result);

            // A null path from Constants.saveBitmap counts as failure; any other value counts as
            // success.
            if (result == null) {
                showSaveFailed();
            } else {
                showSaveSuccess();
            }
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            return saveInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onSaved(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private void showSaveFailed() {
        Constants.showToast(this, R.string.err_SaveToStore);
    }

    /**
     * Captures the visible page the same way shareImage does, then saves it asynchronously.
     */
    private void saveImage() {
        if (pagerAdapter.imageViews.length <= imagePager.getCurrentItem()) {
            return;
        }

        PhotoView imageView = pagerAdapter.imageViews[imagePager.getCurrentItem()];
        imageView.destroyDrawingCache();
        imageView.setDrawingCacheEnabled(true);
        currentBitmap = Bitmap.createBitmap(imageView.getDrawingCache());
        imageView.setDrawingCacheEnabled(false);

        // A task cancelled here gets onCancelled instead of onPostExecute, so only the newest save
        // shows a result toast.
        if (saveTask != null) {
            if (!saveTask.isCancelled()) {
                saveTask.cancel(true);
            }
        }
        saveTask = new SaveBitmapTask();
        saveTask.execute(currentBitmap);
    }

    public Uri getShareUri(String path) {
        Uri shareUri;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            shareUri = FileProvider.getUriForFile(this, "com.dorvedor.AvatarMaker.fileprovider", new File(path));
        } else {
            shareUri = Uri.fromFile(new File(path));
        }

        return shareUri;
    }

    /**
     * Uses the app's external Pictures folder on Android Q and later and the external storage root
     * before that, provided external storage is mounted.
     */
    public File saveBitmapToFile(Context context, Bitmap bitmap) {
        String state = Environment.getExternalStorageState();
        String filePath = "";
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
            } else {
                filePath = Environment.getExternalStorageDirectory() + File.separator;
            }
        }
        // The fixed name means every share overwrites the previous file, which is deleted first.
        File file = new File(filePath, "share.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // Quality 100 is the highest JPEG setting; the finally block closes the stream
                    // even when compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // Reached only when writing and closing the stream raised no exception.
                bitmap.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        // The File is returned whether or not writing succeeded; callers check it themselves.
        return file;
    }

    /**
     * Revealing headText after a save is what makes the app chooser reachable.
     */
    protected void showSaveSuccess() {
        if (headText.getVisibility() == View.GONE) {
            headText.setVisibility(View.VISIBLE);
        }
        Constants.showToast(this, R.string.SaveToStore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);
        StatusBarUtil.setColor(this, Color.parseColor("#00000000"));
        headText = (TextView) findViewById(R.id.setHeadText);
        imagePager = (ViewPager) findViewById(R.id.hackyViewPager);
        // Expects the "imageList", "currentItem" and "tag" extras that TypeImageActivity puts in
        // its Intent.
        imageList = getIntent().getStringArrayListExtra("imageList");
        currentItem = getIntent().getIntExtra("currentItem", -1);
        tag = getIntent().getExtras().getString("tag");
        pagerAdapter = new ImagePagerAdapter(imageList);
        imagePager.setAdapter(pagerAdapter);
        // Position 0 is already the pager's default, so only later positions need setting.
        if (currentItem > 0) {
            imagePager.setCurrentItem(currentItem);
        }
        findViewById(R.id.saveBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons request WRITE_EXTERNAL_STORAGE with request code 1000 and
                        // act only when the listener reports it granted for that same code.
                        PermissionHelper.requestPermission(LookImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                1000, new PermissionListener() {
                                    @Override
                                    public void onResult(boolean granted, int requestCode) {
                                        if (granted && requestCode == 1000) {
                                            EventTracker.trackEvent(getApplicationContext(), "发现-预览图片-保存", tag);
                                            saveImage();
                                        }
                                    }
                                }, true);
                    }
                });
        findViewById(R.id.shareBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionHelper.requestPermission(LookImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                1000, new PermissionListener() {
                                    @Override
                                    public void onResult(boolean granted, int requestCode) {
                                        if (granted && requestCode == 1000) {
                                            EventTracker.trackEvent(getApplicationContext(), "发现-预览图片-分享", tag);
                                            shareImage();
                                        }
                                    }
                                }, true);
                    }
                });
        findViewById(R.id.backImage).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Opens the app chooser; this is reachable once showSaveSuccess has made headText visible.
        headText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAppChooser();
            }
        });
        EventTracker.trackPage(getApplicationContext(), "首页-发现-图片预览", true);
        EventTracker.trackEvent(getApplicationContext(), "发现-分类图片列表-进入预览图片", tag);
    }

    /**
     * Builds one page per URL on demand and keeps each created PhotoView in imageViews at its
     * position, so the activity can capture whichever page the pager shows.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        private List<String> imageUrls = new ArrayList<>();

        /**
         * Sized to the URL count in the constructor; a slot stays null until its page is first
         * instantiated and is overwritten whenever that page is rebuilt.
         */
        private PhotoView[] imageViews;

        public ImagePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            imageViews = new PhotoView[imageUrls.size()];
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the RelativeLayout that createPage returns, so a plain identity
            // comparison matches them.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, final int position) {
            RelativeLayout itemView = new RelativeLayout(container.getContext());
            final PhotoView imageView = new PreviewImageView(container.getContext());
            // loading indicator shown over the image until Glide finishes or fails
            final GifImageView gifView = new GifImageView(container.getContext());
            gifView.setScaleType(ImageView.ScaleType.CENTER);
            gifView.setImageResource(R.drawable.icon_gif);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Leaves 100 pixels free below the image inside the page.
            imageLayoutParams.bottomMargin = 100;
            itemView.addView(imageView, imageLayoutParams);
            RelativeLayout.LayoutParams gifLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gifLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            itemView.addView(gifView, gifLayoutParams);
            imageViews[position] = imageView;
            // Glide shows the placeholder drawable while loading; both listener callbacks hide the
            // loading GIF and return false so that Glide still sets the result or error on
            // imageView itself.
            Glide.with(container.getContext())
                    .load(imageUrls.get(position))
                    .placeholder(R.drawable.zhanwei)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            gifView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            gifView.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
            imageView.setBackgroundColor(Color.parseColor("#ffffff"));
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page-tracking span opened with true in onCreate.
        EventTracker.trackPage(getApplicationContext(), "首页-发现-图片预览", false);
    }
}
