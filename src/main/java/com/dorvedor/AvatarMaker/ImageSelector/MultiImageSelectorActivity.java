/*
 * Queries MediaStore synchronously in onCreate for image paths, keeping only files that still
 * exist. It then shows them in a RecyclerView whose adapter reads the shared mImages list and
 * mShowCamera flag. Tapping an image returns that path. Tapping the camera tile creates a
 * temporary file, hands it to a camera app through a FileProvider URI, and returns the file's path
 * if the shot succeeds.
 */
package com.dorvedor.AvatarMaker.ImageSelector;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: the device's images, newest first, in a 3-column grid, with a camera tile
 * first when EXTRA_SHOW_CAMERA is set. A tap (or a camera shot) ends the screen with RESULT_OK and
 * the path in an ArrayList<String> under EXTRA_RESULT.
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Only identifies the camera's return in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int COLUMNS = 3;

    private final List<String> mImages = new ArrayList<>();
    private boolean mShowCamera;
    private File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // Defaults to no camera tile when the extra is missing.
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        loadImages();

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.setAdapter(new GridAdapter());
        setContentView(grid);
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves mImages empty, so the grid shows at most the camera tile.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no DATA path, or whose file is gone from disk, are skipped so that every
            // tile points to a real file.
            if (path != null && new File(path).exists()) {
                mImages.add(path);
            }
        }
        cursor.close();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, no temporary file is created and nothing
        // is started.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app-specific pictures directory is null when external storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            Toast.makeText(this, "存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // mkdirs returns false when the directory already exists, so its result is not a failure
        // signal.
        dir.mkdirs();
        mTmpFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, ShareUtils.AUTHORITY, mTmpFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo into the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, and camera results when no temporary file is pending.
        if (requestCode != REQUEST_CAMERA || mTmpFile == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            finishWith(mTmpFile.getAbsolutePath());
        } else {
            // On cancel the unused file is removed and cleared, so a later result cannot return
            // it.
            mTmpFile.delete();
            mTmpFile = null;
        }
    }

    /**
     * Wraps the single path in a list because callers read an ArrayList<String> under
     * EXTRA_RESULT.
     */
    private void finishWith(String path) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The camera tile adds one position ahead of the images.
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Tile height is the screen width divided by three, for example 1080 px gives 360 px,
            // which roughly matches each column's width.
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            if (mShowCamera && position == 0) {
                // Cancels any Glide load left on this recycled view so that it cannot replace the
                // camera icon later.
                Glide.clear(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setBackgroundColor(Color.DKGRAY);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return;
            }
            // With the camera tile first, positions shift by one, so position 1 shows
            // mImages.get(0).
            final String path = mImages.get(mShowCamera ? position - 1 : position);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(path);
                }
            });
        }
    }
}
