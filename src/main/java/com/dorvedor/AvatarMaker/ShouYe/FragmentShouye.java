/*
 * Builds the home screen: a banner of four local drawables that flips every 3 seconds, and below
 * it one RecycelView row for each FirstStyle that GetImageData.getMobanMoban returns. A click on a
 * row item stores its id in ModelId and then goes through getPerssiom. That method opens the
 * single-image selector at once if storage and camera permissions are already held, and otherwise
 * asks for them through AndPermission with listener as the callback. A click on any banner page
 * opens VipActivity. onCreateView must run before onResume and onPause, because those use mCb,
 * which only onCreateView assigns.
 */
package com.dorvedor.AvatarMaker.ShouYe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cysano.alipaycommon.activity.VipActivity;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.ShouYe.weight.RecycelView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class FragmentShouye extends Fragment implements OnItemClickListener {

    /**
     * Banner view, found in onCreateView; onResume and onPause start and stop its auto-flipping.
     */
    private ConvenientBanner mCb;
    /**
     * Id from the most recent row-item click; it is written before the permission check, so it
     * changes even when permission is then denied.
     */
    public int ModelId;
    /**
     * Container that initScrollView fills with one RecycelView per style entry.
     */
    private LinearLayout linearLayout;

    public static FragmentShouye newInstance() {
        FragmentShouye fragment = new FragmentShouye();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.view_shouye_new, container, false);
        mCb = (ConvenientBanner) view.findViewById(R.id.id_cb);
        linearLayout = (LinearLayout) view.findViewById(R.id.contentView);
        // Runs after both views are looked up, since initData and initScrollView use mCb and
        // linearLayout.
        initData(view);
        return view;
    }

    private void initData(View view) {
        // Drawable resource ids; each LocalImageHolderView.UpdateUI passes one of them to
        // setImageResource, so the banner has four pages.
        ArrayList<Integer> localImages = new ArrayList<>();
        localImages.add(R.drawable.mbanner1);
        localImages.add(R.drawable.mbanner2);
        localImages.add(R.drawable.mbanner3);
        localImages.add(R.drawable.mbanner4);
        //本地图片集合
        mCb.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages).startTurning(3 * 1000)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(FragmentShouye.this);
        initScrollView();
    }

    private void initScrollView() {
        // Produces one row per array entry; an empty array adds no rows and leaves only the
        // banner.
        FirstStyle[] firstStyles = GetImageData.getMobanMoban();

        for (int i = 0; i < firstStyles.length; i++) {

            RecycelView recycelView = new RecycelView(getActivity());
            recycelView.setTitleTextView(firstStyles[i]);
            recycelView.setRecyclerItemClick(new RecycelView.RecycelItemClickListenser() {
                @Override
                public void ItemClick(int modleId) {
                    // The clicked id is stored first and the same request code 1 is used for every
                    // row.
                    ModelId = modleId;
                    getPerssiom(1);
                }
            });
            linearLayout.addView(recycelView);
        }
    }

    /**
     * onSucceed opens the same single-image selector with request code 101 as the already-granted
     * branch of getPerssiom; neither callback reads requestCode.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            //权限通过
            MultiImageSelector.create(getContext()).single().start(getActivity(), 101);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Toast.makeText(getActivity(), R.string.permissions_die_easy_photos, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * num is used only as the AndPermission request code; all three permissions must already be
     * held for the selector to open without a prompt.
     */
    private void getPerssiom(int num) {
        if (AndPermission.hasPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {

            MultiImageSelector.create(getContext()).single().start(getActivity(), 101);

        } else {

            AndPermission.with(this)
                    .requestCode(num)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(listener)
                    .start();
        }

    }

    /**
     * createView runs first and keeps the ImageView that UpdateUI later fills, so one holder shows
     * one page at a time.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each banner drawable to the view's bounds without keeping its
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            imageView.setImageResource(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始滚动
        mCb.startTurning(3 * 1000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mCb.stopTurning();
    }

    @Override
    public void onItemClick(int position) {
        // Every position opens the same screen; position only goes to the log.
        Log.i("molu","position"+position);

        Intent intent = new Intent(getContext(), VipActivity.class);
        // Both extras are text from string resources, keyed "typestate" and "typeDes" for
        // VipActivity to read.
        intent.putExtra("typestate",getContext().getString(R.string.vipstate));
        intent.putExtra("typeDes",getContext().getString(R.string.vipDes));
        getContext().startActivity(intent);
    }
}
