/*
 * Shows the home screen as a vertical list of template categories, each row a banner card with a
 * title and subtitle that expands in place into a two-column grid of its styles. Tapping a style
 * records its image id in the static imageId, checks VIP access for VIP styles, then makes sure
 * the camera permission is held before opening a single-image picker from the host activity. Each
 * row keeps its open state and scroll anchor in its view holder, and binding closes any open
 * holder so recycled rows start closed. A separate mini-program entrance appears when WxUtils asks
 * for it, and a flag in the "config" preferences remembers that it was used.
 */
package com.dorvedor.AvatarMaker.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.Base.App;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelector;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.Router;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.WxUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class HomeFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Titles, subtitles and banner images are parallel arrays read at the adapter position, so
     * entry n of each belongs to the same category as firstStyles[n].
     */
    public static final String[] MainTitles = {"公式头像", "头像也要清凉一夏", "做一个专属吃货的图像", "强迫症图像",
            "情侣头像模板", "创意头像模板", "老夫的少年心", "游戏达人", "花草", "星座模板"};
    public static final String[] SubTitles = {"黑板上的排列组合", "海滩，吃瓜 假装在度假", "谁还不是吃货咋滴", "伪消息通知恶搞好友", "独一无二的浪漫", "好玩更有趣", "给头像加上挂饰", "游戏高手专属头像", "花花草草", "秀出你的星座"};
    public static final int[] BgCards = {R.mipmap.banner0, R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner4, R.mipmap.banner5, R.mipmap.banner6, R.mipmap.banner7, R.mipmap.banner8, R.mipmap.banner9};
    /**
     * Y of a row at the moment it closes, in pixels; only addOrRemoveLayout writes and reads it.
     */
    int curPosition = 0;
    /**
     * Style sets per category, indexed by adapter position; the row count comes from this array,
     * not from the title arrays.
     */
    FirstStyle[] firstStyles;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * Finds the list, sets up the optional mini-program entrance, attaches a vertical list with
     * the adapter, loads the category data and wires the VIP button to the VIP screen.
     */
    void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        initWxEnterance(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new Adapter());
        firstStyles = GetImageData.getMobanMoban();
        view.findViewById(R.id.iv_go_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.navigateToVipActivity(getActivity());

            }
        });
    }

    /**
     * When WxUtils does not ask for the entrance, both views keep whatever visibility the layout
     * gives them.
     */
    private void initWxEnterance(View view) {
        if(WxUtils.needAddWxEntrance()){
            final ImageView wx_program = (ImageView) view.findViewById(R.id.wx_program);
            final TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
            wx_program.setVisibility(View.VISIBLE);

            // A true "hasEnter" flag means the entrance was opened before, so the label is hidden
            // and the icon shows the zu drawable; on a first visit the label stays visible.
            if (App.getSharedApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("hasEnter", false)) {
                tv_wx.setVisibility(View.GONE);
                wx_program.setImageDrawable(getResources().getDrawable(R.drawable.zu));
            } else {
                tv_wx.setVisibility(View.VISIBLE);
            }

            // Tapping the icon opens the mini program and stores the flag with commit, which
            // writes synchronously, but leaves the label as it is until the view is next built.
            wx_program.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WxUtils.toWxProgram();
                    wx_program.setImageDrawable(getResources().getDrawable(R.drawable.zu));
                    SharedPreferences config = App.getSharedApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
                    config.edit().putBoolean("hasEnter", true).commit();
                }
            });

            // Tapping the label does the same as the icon and also hides the label at once.
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    WxUtils.toWxProgram();
                    tv_wx.setVisibility(View.GONE);
                    wx_program.setImageDrawable(getResources().getDrawable(R.drawable.zu));
                    SharedPreferences config = App.getSharedApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
                    config.edit().putBoolean("hasEnter", true).commit();
                }
            });
        }
    }

    /**
     * Image id of the last style the user tapped, set just before the picker opens; being static
     * it outlives this fragment instance.
     */
    public static int imageId = 0;

    /**
     * Binds one row per category; rows expand and collapse by adding and removing child views
     * rather than through item types or change notifications.
     */
    public class Adapter extends RecyclerView.Adapter<HomeViewHolder> {

        @Override
        public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_viewholder, parent, false));
        }

        /**
         * A holder can be reused after it was opened for another row, so an open holder is closed
         * here by hiding its panel, clearing both columns and restoring the expand arrow, without
         * any scrolling.
         */
        @Override
        public void onBindViewHolder(final HomeViewHolder holder, final int position) {
            holder.tvMainTitle.setText(MainTitles[position]);
            holder.tvSubTitle.setText(SubTitles[position]);
            Glide.with(getActivity())
                    .load(BgCards[position])
                    .fitCenter()
                    .into(holder.ivCard);
            if (holder.isOpen) {
                holder.stateLayout.setVisibility(View.GONE);
                holder.leftLayout.removeAllViews();
                holder.rightLayout.removeAllViews();
                holder.isOpen = false;
                holder.ivArrow.setImageResource(R.mipmap.icon_zhankai);
            }
            // Arrow and whole row toggle the same way; afterwards the arrow shows the collapse
            // icon only when the left column has children, so a style set with no images never
            // shows as open.
            holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {

                    addOrRemoveLayout(holder, view, position);
                    holder.ivArrow.setImageResource(holder.leftLayout.getChildCount() > 0 ? R.mipmap.icon_shouqi : R.mipmap.icon_zhankai);

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    addOrRemoveLayout(holder, view, position);
                    holder.ivArrow.setImageResource(holder.leftLayout.getChildCount() > 0 ? R.mipmap.icon_shouqi : R.mipmap.icon_zhankai);
                }
            });

        }

        /**
         * Open and closed are told apart by whether the left column has cards, not by isOpen.
         * Closing scrolls the list back by the row's shift since it opened, then hides and clears
         * the panel; opening records the row's Y and builds the grid.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void addOrRemoveLayout(HomeViewHolder holder, View view, int position) {
            if (holder.leftLayout.getChildCount() > 0) {
                // The holder's oldPosition holds the Y of this row's view in the list when it
                // opened. With the row opened at Y 300 and closed at Y 100, the list scrolls by
                // -200, which brings the row back to Y 300.
                curPosition = (int) holder.itemView.getY();
                recyclerView.scrollBy(0, curPosition - holder.oldPosition);
                holder.stateLayout.setVisibility(View.GONE);
                holder.leftLayout.removeAllViews();
                holder.rightLayout.removeAllViews();
                holder.isOpen = false;
            } else {
                holder.isOpen = true;
                holder.oldPosition = (int) holder.itemView.getY();
                holder.stateLayout.setVisibility(View.VISIBLE);
                // Worked sizes: on a 1080 px wide screen at density 3, space is 120 px,
                // holderWidth 960 and each card (960 - 120) / 2 = 420 px.
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        40, getActivity().getResources().getDisplayMetrics());
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                int holderWidth = widthPixels - space;
                // 两列卡片，每张卡片的边长
                int imgHalfWidth = (holderWidth - 120) / 2;

                FirstStyle firstStyle = firstStyles[position];
                SparseArray<ImageStyle> imageStyleSparseArray = firstStyle.getImageIdSpare();
                final int length = imageStyleSparseArray.size();
                // One params object is shared by every card: a square of imgHalfWidth with 20 px
                // above and below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgHalfWidth, imgHalfWidth);
                params.topMargin = 20;
                params.bottomMargin = 20;

                // Background and style images both fill their card and are stacked in the order
                // they are added.
                RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置参数 ： 居中
                subParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                // The VIP badge reuses the 40 dp space value as its width and height.
                RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams(
                        space, space);
                // 设置参数 ： 靠右
                vipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // Cards alternate columns: even indexes go left, odd right. With five styles, the
                // left column gets i 0, 2, 4 (keys 1, 3, 5) and the right gets i 1, 3 (keys 2, 4).
                for (int i = 0; i < length; i++) {
                    final RelativeLayout relativeLayout = new RelativeLayout(getActivity());

                    if (i % 2 == 0) {
                        holder.leftLayout.addView(relativeLayout, params);
                    } else {
                        holder.rightLayout.addView(relativeLayout, params);
                    }

                    // Elevation and translationZ exist only from API 21, so older devices get the
                    // card background alone.
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {

                        relativeLayout.setElevation(5);
                        relativeLayout.setTranslationZ(5);

                    }

                    relativeLayout.setBackgroundResource(R.drawable.bg_rl_card);

                    // The bottom image is added first so the style image and any VIP badge are
                    // drawn over it.
                    final ImageView bgImageView = new ImageView(getActivity());

                    relativeLayout.addView(bgImageView, subParams);
                    final ImageView imageView = new ImageView(getActivity());

                    relativeLayout.addView(imageView, subParams);
                    // Style keys are read as 1 through size, one above the loop index.
                    final ImageStyle imageStyle = imageStyleSparseArray.get(i + 1);
                    if (imageStyle.isTypeVip()) {
                        ImageView vipImageView = new ImageView(getActivity());
                        relativeLayout.addView(vipImageView, vipParams);
                        Glide.with(getActivity())
                                .load(R.drawable.icon_vip)
                                .fitCenter()
                                .into(vipImageView);
                    }

                    // The frame is fitted whole inside the card, while the style image is cropped
                    // to fill it.
                    Glide.with(getActivity())
                            .load(imageStyle.getBotomId())
                            .fitCenter()
                            .into(bgImageView);
                    Glide.with(getActivity())
                            .load(imageStyle.getImageId())
                            .centerCrop()
                            .into(imageView);
                    // Each card's listener captures its own imageStyle. Free styles go straight to
                    // the picker; VIP styles do so only when ViewUtils allows VIP use, and
                    // otherwise open the VIP screen with "typestate" and "typeDes" text taken from
                    // resources.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (imageStyle.isTypeVip()) {
                                if (ViewUtils.isCanUseVip(getContext())) {
                                    imageId = imageStyle.getImageId();
                                    getCameraPerssiom();
                                } else {
                                    Intent intent = new Intent(getContext(), VipActivity.class);
                                    intent.putExtra("typestate", getContext().getString(R.string.vipstate));
                                    intent.putExtra("typeDes", getContext().getString(R.string.vipDes));

                                    getContext().startActivity(intent);
                                }
                            } else {
                                imageId = imageStyle.getImageId();
                                getCameraPerssiom();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return firstStyles.length;
        }

        @Override
        public void onViewDetachedFromWindow(HomeViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.removeCallbacks(null);
        }
    }


    /**
     * Both the permission request and the selector use request code CAMERA_REQUEST_CODE. The
     * selector starts from the activity, with the permission already granted as after a fresh
     * grant (see the listener), so the result arrives there either way.
     */
    private void getCameraPerssiom() {
        // With the permission already held, the picker opens directly in single mode with a camera
        // tile; otherwise AndPermission asks for it and listener takes over.
        if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            MultiImageSelector.create()
                    .single()
                    .showCamera(true)
                    .start(getActivity(), MainActivity.CAMERA_REQUEST_CODE);
        } else {
            AndPermission.with(this)
                    .requestCode(MainActivity.CAMERA_REQUEST_CODE)
                    .permission(Manifest.permission.CAMERA)
                    .callback(listener)
                    .start();
        }
    }

    /**
     * Receives the camera permission result: success opens the same picker as the direct path,
     * failure shows a short toast.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                // Only the camera request code is acted on; other codes are ignored.
                case MainActivity.CAMERA_REQUEST_CODE: {
                    MultiImageSelector.create()
                            .single()
                            .showCamera(true)
                            .start(getActivity(), MainActivity.CAMERA_REQUEST_CODE);
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The toast appears for any denied request, whatever its code.
            Toast.makeText(getActivity(), R.string.permissions_die_easy_photos, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Holds one category row's views plus its expand state.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {

        /**
         * isOpen marks a row whose panel was built, so binding can close it on reuse; oldPosition
         * is the row's Y in pixels when it opened, used to scroll back on close.
         */
        boolean isOpen = false;
        int oldPosition = 0;

        TextView tvMainTitle;
        TextView tvSubTitle;
        ImageView ivCard;
        ImageView ivArrow;
        LinearLayout stateLayout;
        LinearLayout leftLayout;
        LinearLayout rightLayout;

        public HomeViewHolder(View itemView) {
            super(itemView);

            tvMainTitle = (TextView) itemView.findViewById(R.id.tv_main_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            ivCard = (ImageView) itemView.findViewById(R.id.iv_subject_card);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);

            // stateLayout is shown and hidden with the grid; leftLayout and rightLayout receive
            // the even- and odd-indexed cards.
            stateLayout = (LinearLayout) itemView.findViewById(R.id.state_layout);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
        }
    }
}
