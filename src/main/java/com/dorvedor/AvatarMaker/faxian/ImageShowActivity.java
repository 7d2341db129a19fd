/*
 * Shows a category's images in a three-column grid and opens a zoomable preview on tap. onCreate
 * reads a Parcelable category from a nested Bundle under the keys "bundle" and "myData", builds
 * one UserViewInfo per image URL, binds them through ImageAdapter and sets the title from the
 * category name. On a click, computeBoundsBackward stores each visible thumbnail's screen
 * rectangle in the shared list before GPreviewBuilder launches PreviewActivity with that list and
 * the tapped index. Only the banner container is supplied to BaseActivity; the other ad views
 * return null.
 */
package com.dorvedor.AvatarMaker.faxian;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysano.common.BaseActivity;
import com.previewlibrary.GPreviewBuilder;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.adapter.OnItemClickListener;
import com.dorvedor.AvatarMaker.faxian.Adapter.ImageAdapter;
import com.dorvedor.AvatarMaker.faxian.Adapter.UserViewInfo;
import com.dorvedor.AvatarMaker.refrofit.ImageEntity;

import java.util.ArrayList;

/**
 * 发现展示的界面
 */
public class ImageShowActivity extends BaseActivity {
    private RecyclerView topRecycle;
    private GridLayoutManager mGridLayoutManager;
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    private RelativeLayout bannerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        Bundle bundle = getIntent().getExtras();
        // Without extras or the inner bundle nothing is set up, so the screen keeps only its bare
        // layout.
        if (bundle != null) {
            bundle = (Bundle) bundle.get("bundle");
            if (bundle != null) {
                ImageEntity.CategaryBean categaryBean = bundle.getParcelable("myData");
                //如果图片是png的话
                if (categaryBean.getBackImageUrl().substring(categaryBean.getBackImageUrl().length()-3,categaryBean.getBackImageUrl().length()).equals("png")) {
                    // Counts down, so with count "3" and base URL u the list is u3.png, u2.png,
                    // u1.png; every entry gets the same parsed VIP count, and a count of 0 adds
                    // nothing.
                    for (int i = Integer.parseInt(categaryBean.getCount()); i > 0; --i) {
                        mThumbViewInfoList.add(new UserViewInfo(categaryBean.getHimageUrl() + i + ".png", Integer.parseInt(categaryBean.getVipCount())));
                    }
                } else {
                    for (int i = Integer.parseInt(categaryBean.getCount()); i > 0; --i) {
                        mThumbViewInfoList.add(new UserViewInfo(categaryBean.getHimageUrl() + i + ".jpg", Integer.parseInt(categaryBean.getVipCount())));
                    }
                }
                topRecycle = (RecyclerView) findViewById(R.id.recycle_show);
                mGridLayoutManager = new GridLayoutManager(ImageShowActivity.this, 3);
                //设置RecyclerView的布局
                topRecycle.setLayoutManager(mGridLayoutManager);
                // Tells the RecyclerView that item changes do not alter its own size.
                topRecycle.setHasFixedSize(true);
                //设置适配器
                ImageAdapter adapter = new ImageAdapter(this, mThumbViewInfoList);
                topRecycle.setAdapter(adapter);
                adapter.setmOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Bounds are set first so the list handed to the preview already carries
                        // them.
                        computeBoundsBackward(mGridLayoutManager.findFirstVisibleItemPosition());
                        GPreviewBuilder.from(ImageShowActivity.this)
                                .to(PreviewActivity.class)
                                .setData(mThumbViewInfoList)
                                .setCurrentIndex(position)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
                //修改标题
                TextView fxTitle = (TextView) findViewById(R.id.title_show);
                fxTitle.setText(categaryBean.getCatName());
            }
        }
    }

    public void backLastAC(View view) {
        finish();
    }

    //放大的时候计算方法
    private void computeBoundsBackward(int firstVisiblePosition) {
        // Walks from the first visible position to the end of the list; positions with no laid-out
        // view keep an empty Rect, so only on-screen thumbnails get real coordinates.
        for (int i = firstVisiblePosition; i < mThumbViewInfoList.size(); i++) {
            View itemView = mGridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView.findViewById(R.id.iv_webimg);
                // Fills bounds with the visible part of the thumbnail in global screen
                // coordinates.
                thumbView.getGlobalVisibleRect(bounds);
            }

            mThumbViewInfoList.get(i)
                    .setBounds(bounds);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public ViewGroup getBannerView() {
        if (bannerViewContainer == null) {
            bannerViewContainer = (RelativeLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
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
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public String[] getAdType() {
        return new String[0];
    }
}
