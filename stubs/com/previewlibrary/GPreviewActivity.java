/* Stand-in for the com.previewlibrary preview library (not served): the large-image screen. A
 * pager of the images (Glide, pinch zoom), from the index it was started at, and the "n/total"
 * indicator at the top when the type is Number. A subclass's setContentLayout is inflated between
 * the pager and the indicator. */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {
    private List<String> urls;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(GPreviewBuilder.KEY_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView imageView = new PhotoView(container.getContext());
                imageView.enable();
                Glide.with(GPreviewActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(viewPager, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Unlike the library, which uses a non-zero setContentLayout as the whole screen's layout
        // (that layout must hold the pager itself), this stub inflates it on top of its own pager.
        if (setContentLayout() != 0) {
            getLayoutInflater().inflate(setContentLayout(), root, true);
        }
        if (getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE) == GPreviewBuilder.IndicatorType.Number) {
            indexView = new TextView(this);
            indexView.setTextColor(Color.WHITE);
            indexView.setTextSize(16);
            int margin = (int) (16 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = margin;
            root.addView(indexView, params);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showIndex(position);
                }
            });
        }
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        viewPager.setCurrentItem(position, false);
        showIndex(position);
        setContentView(root);
    }

    private void showIndex(int position) {
        if (indexView != null) {
            indexView.setText((position + 1) + "/" + urls.size());
        }
    }

    /** A layout shown over the pager (0: none). */
    public int setContentLayout() {
        return 0;
    }

    /** Closes the preview with a fade. */
    public void transformOut() {
        // The library first shrinks the current image back to its thumbnail's place and then
        // finishes; this stub only finishes with a fade.
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
