/*
 * Shows a three-column grid of image URLs for one category, with both the URLs and the title
 * received in the launching Intent. Tapping a cell opens LookImageActivity at that position with
 * the whole list and the title as its tag. The loading indicator is hidden only when
 * ImageUrlManager reports its data loaded, and page entry and exit are tracked in onCreate and
 * onDestroy.
 */
package com.dorvedor.AvatarMaker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.adapter.ImageGridAdapter;
import com.dorvedor.AvatarMaker.utils.EventTracker;
import com.dorvedor.AvatarMaker.utils.StatusBarUtil;
import com.dorvedor.AvatarMaker.manager.ImageUrlManager;

import java.util.ArrayList;

public class TypeImageActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView loadingIndicator;
    private ImageGridAdapter adapter;
    private TextView titleTextView;
    private String titleStr = "";
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Shared singleton, consulted here only for its loaded flag.
     */
    private ImageUrlManager imageUrlManager = ImageUrlManager.getInstance();

    /**
     * Must run after titleStr and imageList are read from the Intent, because the title view and
     * the adapter are built from those values.
     */
    private void initViews() {
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.imageLoading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleTextView = (TextView) findViewById(R.id.titleText);
        titleTextView.setText(titleStr);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new ImageGridAdapter(this, imageList, new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The full list and the tapped index are forwarded so the preview can page through
                // every image starting at the tapped one.
                Intent intent = new Intent(TypeImageActivity.this, LookImageActivity.class);
                intent.putExtra("tag", titleStr);
                intent.putExtra("imageList", imageList);
                intent.putExtra("currentItem", position);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.backImage).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_image);
        StatusBarUtil.setColor(this, Color.parseColor("#00000000"));
        titleStr = getIntent().getStringExtra("titleStr");
        // Replaces the empty default list with the one from the Intent before initViews hands it
        // to the adapter.
        imageList = getIntent().getStringArrayListExtra("imageList");
        initViews();
        if (imageUrlManager.isLoaded()) {
            loadingIndicator.setVisibility(View.GONE);
        }
        EventTracker.trackPage(getApplicationContext(), "首页-发现-图片列表", true);
        EventTracker.trackEvent(getApplicationContext(), "发现-分类图片列表", titleStr);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the page-tracking call made with true in onCreate.
        EventTracker.trackPage(getApplicationContext(), "首页-发现-图片列表", false);
    }
}
