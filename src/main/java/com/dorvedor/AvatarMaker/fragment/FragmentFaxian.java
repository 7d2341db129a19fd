/*
 * Builds the discovery screen after one network fetch. onCreateView inflates the layout and
 * enqueues a Retrofit call. Only when the response holds a non-empty category list does
 * initRecyleBanner wire up the banner, the horizontal category row and a three-column grid of
 * sample images. buffEntity and mThumbViewInfoList are shared by the category click handler, the
 * reload on the change button and the preview launch, all of which are set up only after the
 * response arrives. The grid adapter holds the same list object, which reloadThumbViewInfoList
 * refills, shuffles and then announces with notifyDataSetChanged.
 */
package com.dorvedor.AvatarMaker.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.library.banner.BannerLayout;
import com.previewlibrary.GPreviewBuilder;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.adapter.OnItemClickListener;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.faxian.Adapter.CategaryAdapter;
import com.dorvedor.AvatarMaker.faxian.Adapter.ImageAdapter;
import com.dorvedor.AvatarMaker.faxian.Adapter.UserViewInfo;
import com.dorvedor.AvatarMaker.faxian.Adapter.WebBannerAdapter;
import com.dorvedor.AvatarMaker.faxian.ImageShowActivity;
import com.dorvedor.AvatarMaker.faxian.PreviewActivity;
import com.dorvedor.AvatarMaker.refrofit.ImageEntity;
import com.dorvedor.AvatarMaker.refrofit.RettofitUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 初始化BANNER图
* */
public class FragmentFaxian extends Fragment {

    private RecyclerView styleRecycle, topRecycle;
    /**
     * Body of the latest response. It stays null until onResponse runs, and it is read by the
     * category click handler and by the reload.
     */
    private ImageEntity buffEntity;
    private LinearLayout linearlayout_change;

    /**
     * Holds two entries per category, in category order after the first build and shuffled after a
     * reload. The grid adapter and the preview both use this same list.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();

    private GridLayoutManager mGridLayoutManager;
//-------------------------------------------------------------------------------------------------------

    public static FragmentFaxian newInstance() {
        FragmentFaxian fragment = new FragmentFaxian();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faxian, container, false);
        // The fetch is asynchronous, so the view is returned without data and the callback fills
        // it in later.
        downloadJSON(view);
        return view;

    }


    /**
     * Called only from onResponse, with the inflated root view. It wires every widget on the
     * screen in one pass.
     */
    private void initRecyleBanner(View view) {


        linearlayout_change = (LinearLayout) view.findViewById(R.id.linearlayout_change);
        linearlayout_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reloadThumbViewInfoList();

            }
        });

        BannerLayout recyclerBanner = (BannerLayout) view.findViewById(R.id.recycler);
        WebBannerAdapter webBannerAdapter = new WebBannerAdapter(getActivity());
        webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent vipIntent = new Intent(getActivity(), VipActivity.class);
                // Every banner position opens the same VIP screen, with two extras read from
                // string resources.
                vipIntent.putExtra("typestate", getString(R.string.vipstate));
                vipIntent.putExtra("typeDes", getString(R.string.vipDes));
                startActivity(vipIntent);
            }
        });
        recyclerBanner.setAdapter(webBannerAdapter);


        styleRecycle = (RecyclerView) view.findViewById(R.id.recycle_kinds);
        CategaryAdapter adapter = new CategaryAdapter(getActivity());
        styleRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        styleRecycle.setAdapter(adapter);
        adapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                // Row p maps to category p + 1 of the fetched list. Tapping the first row sends
                // the category at index 1, and tapping the twelfth row reads index 12, so the list
                // needs thirteen entries for every row to resolve.
                ImageEntity.CategaryBean categaryBean = buffEntity.getCategary().get(position + 1);
                Bundle bundle = new Bundle();
                // The parcelable bean goes into a Bundle under "myData", and that Bundle goes into
                // the intent under "bundle", so the receiving screen has to unwrap both keys.
                bundle.putParcelable("myData", categaryBean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);

            }
        });

        // Cleared first, since a view made anew on this fragment fetches and builds again.
        mThumbViewInfoList.clear();
        List<ImageEntity.CategaryBean> categary = buffEntity.getCategary();
        if (categary != null) {
            for (int i = 0; i < categary.size(); i++) {
                int j,k;
                // The extension is chosen from the last three characters of the category's back
                // image URL: "png" gives .png sample names and anything else gives .jpg. The
                // sample URL itself is the himage prefix plus the number, so prefix P with j equal
                // to 7 gives P7.png.
                if (categary.get(i).getBackImageUrl().substring(categary.get(i).getBackImageUrl().length() - 3, categary.get(i).getBackImageUrl().length()).equals("png")) {
                  // Images are numbered 1..count. Gei lies in 0..count-2, so j lies in 2..count and
                  // k is one below j. For count 10 and Math.random() 0.35, Gei is (int) 3.15 = 3, j
                  // is 7 and k is 6. count and vipCount must parse as integers or parseInt throws.
                  int  Gei= (int) (Math.random() * (Integer.parseInt(categary.get(i).getCount()) - 1));
                   j=Integer.parseInt(categary.get(i).getCount())-Gei;
                  k=Integer.parseInt(categary.get(i).getCount())-Gei-1;
                    // vipCount is parsed per entry and stored with the URL, so both samples of a
                    // category carry the same value.
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + j + ".png", Integer.parseInt(categary.get(i).getVipCount())));
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + k + ".png", Integer.parseInt(categary.get(i).getVipCount())));
                } else {
                    int  Gei= (int) (Math.random() * (Integer.parseInt(categary.get(i).getCount()) - 1));
                    j=Integer.parseInt(categary.get(i).getCount())-Gei;
                    k=Integer.parseInt(categary.get(i).getCount())-Gei-1;
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + j + ".jpg", Integer.parseInt(categary.get(i).getVipCount())));
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + k + ".jpg", Integer.parseInt(categary.get(i).getVipCount())));
                }

            }

            topRecycle = (RecyclerView) view.findViewById(R.id.recycle_top);
            topRecycle.setHasFixedSize(true);
            // The grid reports a fixed size and stays out of nested scrolling with its parent.
            topRecycle.setNestedScrollingEnabled(false);
            ImageAdapter adapter1 = new ImageAdapter(getActivity(), mThumbViewInfoList);
            mGridLayoutManager = new GridLayoutManager(getActivity(), 3);

            topRecycle.setLayoutManager(mGridLayoutManager);
            topRecycle.setAdapter(adapter1);
            adapter1.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Bounds are refreshed just before launch, starting at the first visible grid
                    // position, so the preview receives the current screen rectangles of the
                    // thumbnails.
                    computeBoundsBackward(mGridLayoutManager.findFirstVisibleItemPosition());

                    GPreviewBuilder.from(getActivity())
                            .to(PreviewActivity.class)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(position)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();//启动
                }
            });


        }
    }


    /**
     * Repeats the first build with a fresh random pair per category and then shuffles. It needs
     * topRecycle to be set, which is guaranteed because the change button that calls it is wired
     * inside initRecyleBanner.
     */
    private void reloadThumbViewInfoList() {
        mThumbViewInfoList.clear();
        List<ImageEntity.CategaryBean> categary = buffEntity.getCategary();
        if (categary != null) {
            for (int i = 0; i < categary.size(); i++) {
                int j,k;
                if (categary.get(i).getBackImageUrl().substring(categary.get(i).getBackImageUrl().length() - 3, categary.get(i).getBackImageUrl().length()).equals("png")) {
                    int  Gei= (int) (Math.random() * (Integer.parseInt(categary.get(i).getCount()) - 1));
                    j=Integer.parseInt(categary.get(i).getCount())-Gei;
                    k=Integer.parseInt(categary.get(i).getCount())-Gei-1;
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + j + ".png", Integer.parseInt(categary.get(i).getVipCount())));
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + k + ".png", Integer.parseInt(categary.get(i).getVipCount())));
                } else {
                    int  Gei= (int) (Math.random() * (Integer.parseInt(categary.get(i).getCount()) - 1));
                    j=Integer.parseInt(categary.get(i).getCount())-Gei;
                    k=Integer.parseInt(categary.get(i).getCount())-Gei-1;
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + j + ".jpg", Integer.parseInt(categary.get(i).getVipCount())));
                    mThumbViewInfoList.add(new UserViewInfo(categary.get(i).getHimageUrl() + k + ".jpg", Integer.parseInt(categary.get(i).getVipCount())));
                }

            }
            // Shuffling mixes the categories, so a pair drawn from one category no longer has to
            // sit side by side.
            Collections.shuffle(mThumbViewInfoList);
            // The grid adapter holds this same list object, so a full refresh is enough to show
            // the new entries.
            topRecycle.getAdapter().notifyDataSetChanged();

        }


    }


    private void downloadJSON(View view) {
        requestJson(view);

    }

    private void requestJson(final View view) {
        RettofitUtils.getInstance().getGitCall().enqueue(new Callback<ImageEntity>() {
            @Override
            public void onResponse(Call<ImageEntity> call, Response<ImageEntity> response) {
                // Retrofit's body() is null for a non-success response, which the null check
                // covers. An empty category list also skips building the screen.
                buffEntity = response.body();
                if (buffEntity != null) {
                    if (buffEntity.getCategary().size() > 0) {
                        initRecyleBanner(view);
                    }

                }

            }

            @Override
            public void onFailure(Call<ImageEntity> call, Throwable t) {
                // The failure is only logged, and the views stay without data.
                Log.i("******", "" + t);

            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * 核心功能 1
     * Preview使用该方法计算Bounds
     * */
    private void computeBoundsBackward(int firstCompletelyVisiblePos) {
        // Starts at the first visible position. Entries before it keep the bounds they already
        // had.
        for (int i = firstCompletelyVisiblePos; i < mThumbViewInfoList.size(); i++) {

            View itemView = mGridLayoutManager.findViewByPosition(i);

            Rect bounds = new Rect();
            // A position with no laid-out view keeps the empty Rect created above.
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv_webimg);
                thumbView.getGlobalVisibleRect(bounds);
            }


            // The bounds are stored on the shared list entry, which GPreviewBuilder receives
            // through setData.
            mThumbViewInfoList.get(i).setBounds(bounds);
        }

    }


}
