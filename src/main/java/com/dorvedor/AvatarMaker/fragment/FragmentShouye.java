/*
 * Shows the home tab. onCreateView inflates the layout, and initData starts a banner of four
 * bundled images that turns every 3000 ms, then sends the template request. The request's callback
 * sets isOnline from the answer and calls initScrollView, which adds one RecycelView row per
 * template style when online, or three rows otherwise. Tapping a banner page opens VipActivity.
 * Tapping a template item stores its id in ModelId and goes through getPerssiom to the image
 * picker. onResume and onPause start and stop the banner's turning.
 */
package com.dorvedor.AvatarMaker.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelector;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.ShouYe.weight.RecycelView;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.refrofit.ImageEntity;
import com.dorvedor.AvatarMaker.refrofit.RettofitUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: a looping banner of four local images, plus template rows that are added only once
 * the network request has answered or failed.
 */
public class FragmentShouye extends Fragment implements OnItemClickListener {
    private ConvenientBanner mCb;
    private LinearLayout linearLayout;
    public static FragmentShouye newInstance() {
        FragmentShouye fragmentShouye=new FragmentShouye();
        return fragmentShouye;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_shouye_new, container, false);
        // Both views must be found before initData runs, because it uses mCb at once and the
        // request callback later adds rows to linearLayout.
        mCb = (ConvenientBanner)view. findViewById(R.id.id_cb);
        linearLayout = (LinearLayout) view.findViewById(R.id.contentView);
        initData(view);
        return view;
    }
    private void initData(View view) {
        // The banner data are drawable resource ids; LocalImageHolderView receives one Integer per
        // page and loads it with Glide.
        final ArrayList<Integer> localImages = new ArrayList<Integer>();
        localImages.add(R.drawable.mbanner1);
        localImages.add(R.drawable.mbanner2);
        localImages.add(R.drawable.mbanner3);
        localImages.add(R.drawable.mbanner4);


        // Builds the banner in one chain: holder factory and the four ids, turning every 3000 ms,
        // indicator drawables ordered {unfocused, focused}, centered horizontally, and page clicks
        // sent to this fragment's onItemClick.
        mCb.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages).startTurning(3000).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this);


        downloadJSON();
    }

    /**
     * The banner creates one holder per page: createView builds the stretched ImageView, then
     * UpdateUI fills it with that page's resource id.
     */
    public class LocalImageHolderView implements Holder<Integer> {

        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {

            // Loads into the view made by createView, so createView must run before UpdateUI for
            // the same holder.
            Glide.with(context).load(data).into(imageView);
        }
    }



    private void initScrollView() {
        // GetImageData supplies the styles. The online branch uses every entry; the offline branch
        // reads only indexes 0 to 2.
        FirstStyle[] firstStyles=GetImageData.getMobanMoban();

        Log.e("FragmentShouye", "isOnline : "+isOnline);
        if (isOnline){
            for (int i = 0; i <firstStyles.length; i++) {
                RecycelView recycelView=new RecycelView(getActivity());
                // Each row gets its style and its index i.
                recycelView.setTitleTextView(firstStyles[i],i);
                recycelView.setRecyclerItemClick(new RecycelView.RecycelItemClickListenser() {
                    @Override
                    public void ItemClick(int modleId) {
                        // Stored before the permission check, so ModelId always holds the most
                        // recently tapped template id.
                        ModelId=modleId;

                        getPerssiom(1);
                    }
                });

                linearLayout.addView(recycelView);

            }
        }else {
            // Exactly three rows are built from the first three styles, so the array must hold at
            // least three entries.
            for (int i = 0; i <3; i++) {
                RecycelView recycelView=new RecycelView(getActivity());
                recycelView.setTitleTextView(firstStyles[i],i);
                recycelView.setRecyclerItemClick(new RecycelView.RecycelItemClickListenser() {
                    @Override
                    public void ItemClick(int modleId) {
                        ModelId=modleId;
                        getPerssiom(1);
                    }
                });
                linearLayout.addView(recycelView);
            }
        }
    }



    /**
     * Stays false until a response arrives whose body is non-null with state 200.
     */
    public  boolean isOnline=false;
    /**
     * Holds the last response body, which is null when the server sent no body.
     */
    public ImageEntity buffEntity;
    private  void downloadJSON() {

        Call<ImageEntity> call = RettofitUtils.getInstance().getGitCall();
        // Asynchronous. Rows are built when the answer comes, whether or not isOnline is true. On
        // failure the offline rows are added.
        call.enqueue(new Callback<ImageEntity>() {
            @Override
            public void onResponse(Call<ImageEntity> call, Response<ImageEntity> response) {
                // The view is gone when the user left before the answer; nothing to fill then.
                if (getView() == null) {
                    return;
                }
                 buffEntity = response.body();
                // For example, a body with state 200 sets isOnline to true and builds every style
                // row; a null body or a state of 500 leaves three rows.
                if (buffEntity != null && buffEntity.getState()==200){
                    isOnline=true;
                }else {
                    isOnline=false;
                }
                // Each call appends rows without clearing linearLayout, so it relies on
                // downloadJSON being called once per view.
                initScrollView();
            }

            @Override
            public void onFailure(Call<ImageEntity> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                isOnline=false;
                initScrollView();
            }
        });
    }


    @Override
    public void onResume() {

        super.onResume();
        /* 开始翻页*/
        mCb.startTurning(3000);
    }

    @Override
    public void onPause() {

        super.onPause();
        /* 停止翻页 */
       mCb.stopTurning();
    }

    @Override
    public void onItemClick(int position) {

        // The position is only logged; every page opens the same VipActivity with the same two
        // string extras.
        Log.i("molu","position"+position);
        Intent vipIntent;
        vipIntent = new Intent(getContext(), VipActivity.class);
        vipIntent.putExtra("typestate",getContext().getString(R.string.vipstate));
        vipIntent.putExtra("typeDes",getContext().getString(R.string.vipDes));
        getContext().startActivity(vipIntent);

    }


    public  int ModelId;
    /**
     * A grant does nothing more here; the picker opens on the next tap, when hasPermission passes.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            Toast.makeText(getActivity(), R.string.permissions_die_easy_photos, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * num becomes the permission request code. With all three permissions granted, the
     * single-image picker opens with request code CAMERA_REQUEST_CODE, and its result goes to the
     * activity.
     * Otherwise permissions are requested; a denial shows a toast.
     */
    private void getPerssiom(int num) {
        if (AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
        )) {

            MultiImageSelector.create(getContext())
                .single()  // 单选
                    .start(getActivity(), MainActivity.CAMERA_REQUEST_CODE);
        } else {
            AndPermission.with(this)
                    .requestCode(num)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(listener)
                    .start();
        }
    }

}
