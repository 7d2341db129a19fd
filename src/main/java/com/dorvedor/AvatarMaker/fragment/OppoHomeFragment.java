/*
 * Home screen fragment that lists template categories in a vertical RecyclerView and sends the
 * user on to photo selection. Rows 1 and 3 open mini programs through WxUtils. Every other row
 * expands in place into a two-column grid of template tiles built from the matching FirstStyle.
 * Tapping a tile stores its image id in the static imageId, then opens a single-image selector
 * with camera once CAMERA permission is held. The fragment also sets up a floating ad image,
 * hidden in onResume for users who pass ViewUtils.isCanUseVip, and a mini-program entry whose
 * tapped state is kept in the "config" preferences under "hasEnter".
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
import com.cysano.http.RetrofitManager;
import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.Base.App;
import com.dorvedor.AvatarMaker.Base.EventAdAvtivity;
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

public class OppoHomeFragment extends Fragment {

    /**
     * MainTitles, SubTitles and BgCards are parallel arrays of twelve entries each, read at the
     * same adapter position. Entries 1 and 3 describe the two mini-program rows, not firstStyles
     * groups.
     */
    public static final String[] MainTitles = {"公式头像", "圣诞快乐", "头像也要清凉一夏", "相片加画框",
            "做一个专属吃货的图像", "强迫症图像",
            "情侣头像模板", "创意头像模板", "老夫的少年心", "游戏达人", "花草", "星座模板"};

    public static final String[] SubTitles = {"黑板上的排列组合", "给头像加个圣诞帽",
            "海滩，吃瓜 假装在度假", "生活更有艺术",
            "谁还不是吃货和滴", "伪消息通知恶搞好友",
            "独一无二的浪漫", "好玩更有趣",
            "给头像加上挂饰", "游戏高手专属头像",
            "花花草草", "秀出你的星座"};

    public static final int[] BgCards = {R.mipmap.banner0, R.drawable.banner_shengdan, R.mipmap.banner1,
            R.drawable.banner_oppo, R.mipmap.banner2, R.mipmap.banner3,
            R.mipmap.banner4, R.mipmap.banner5, R.mipmap.banner6,
            R.mipmap.banner7, R.mipmap.banner8,
            R.mipmap.banner9};
    private RecyclerView recyclerView;
    FirstStyle[] firstStyles;
    /**
     * Static, so the id of the last tapped tile outlives this fragment instance. It is written
     * just before getCameraPerssiom runs, so it is already set when the selector's result comes
     * back.
     */
    public static int imageId = 0;
    ImageView ad_deletebtn;
    ImageView floatImageView;
    private ViewGroup float_ad_view;


    public OppoHomeFragment() {
    }

    /**
     * Takes no arguments and sets no Bundle, so the result is the same as calling the empty
     * constructor.
     */
    public static OppoHomeFragment newInstance() {
        OppoHomeFragment fragment = new OppoHomeFragment();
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
     * Called from onViewCreated, so every findViewById here searches the freshly inflated
     * fragment_home layout.
     */
    void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        initWxEnterance(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new Adapter());
        // firstStyles is assigned only after setAdapter. The adapter depends on it being filled
        // before the list first asks for getItemCount or binds a row.
        firstStyles = GetImageData.getMobanMoban();

        view.findViewById(R.id.iv_go_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.navigateToVipActivity(getActivity());
            }
        });

        float_ad_view
                = (ViewGroup) view.findViewById(R.id.float_ad_view);

        floatImageView
                = (ImageView) view.findViewById(R.id.floatImageView);

        ad_deletebtn
                = (ImageView) view.findViewById(R.id.ad_deletebtn);

        if (!"huawei".equals("xiaomi") && !"xiaomi".equals("xiaomi")) {
            floatImageView
                    .setVisibility(View.GONE);
            ad_deletebtn
                    .setVisibility(View.GONE);
        } else {
            // Tapping the floating image opens EventAdAvtivity with extra "type" set to 1.
            floatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), EventAdAvtivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            // Glide loads the floating image from the address that RetrofitManager.hostFor returns
            // for the given URL.
            Glide.with(this)
                    .load(RetrofitManager.hostFor("https://engine.lvehaisen.com/index/image?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID"))
                    .into(floatImageView);
            // The delete button hides both views with GONE. This lasts only until the next
            // onResume, which sets both back to VISIBLE for users without VIP.
            ad_deletebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatImageView != null && ad_deletebtn != null) {
                        ad_deletebtn.setVisibility(View.GONE);
                        floatImageView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Runs after init on every return to the fragment, so the ad's visibility follows the current
     * VIP state each time. The null check covers a resume before the views have been looked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (floatImageView != null && ad_deletebtn != null) {
            if (ViewUtils.isCanUseVip(getContext())) {
                // INVISIBLE rather than GONE, so for VIP users the ad area keeps its space in the
                // layout but shows nothing.
                ad_deletebtn.setVisibility(View.INVISIBLE);
                floatImageView.setVisibility(View.INVISIBLE);
            } else {
                floatImageView.setVisibility(View.VISIBLE);
                ad_deletebtn.setVisibility(View.VISIBLE);
            }
        }
    }

    // 微信程序
    private void initWxEnterance(View view) {
        final ImageView wx_program = (ImageView) view.findViewById(R.id.wx_program);
        final TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
        wx_program.setVisibility(View.VISIBLE);
        // hasEnter defaults to false, so on a first launch the text prompt is shown and the image
        // keeps its layout default until one of the two views is tapped.
        boolean hasEnter = App.getSharedApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("hasEnter", false);
        // After the entry has been used once, the prompt stays hidden and the image shows drawable
        // zu on every later start.
        if (hasEnter) {
            tv_wx.setVisibility(View.GONE);
            wx_program.setImageDrawable(getResources().getDrawable(R.drawable.zu));
        } else {
            tv_wx.setVisibility(View.VISIBLE);
        }
        // Both the image and the text run the same steps: open the mini program, switch to zu, and
        // persist hasEnter. Only the text listener also hides the text view.
        wx_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxUtils.toToxiaoWxProgram();
                wx_program.setImageDrawable(getResources().getDrawable(R.drawable.zu));
                SharedPreferences config = App.getSharedApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
                // commit writes synchronously, so hasEnter is on disk before the click handler
                // returns.
                config.edit().putBoolean("hasEnter", true).commit();
            }
        });
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxUtils.toToxiaoWxProgram();
                tv_wx.setVisibility(View.GONE);
                wx_program.setImageDrawable(getResources().getDrawable(R.drawable.zu));
                SharedPreferences config = App.getSharedApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
                config.edit().putBoolean("hasEnter", true).commit();
            }
        });
    }

    /**
     * Views of one list row plus its expand state, which is reused whenever RecyclerView recycles
     * the holder for another position.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView tvMainTitle, tvSubTitle;
        ImageView ivCard, ivArrow;
        LinearLayout stateLayout, leftLayout, rightLayout;
        /**
         * Set true when the grid is built and false when it is cleared. addOrRemoveLayout itself
         * decides open versus closed from leftLayout's child count, not from this flag.
         */
        boolean isOpen = false;
        /**
         * Y offset in pixels of itemView at the moment the row opened. It is read back on close to
         * scroll the list.
         */
        int oldPosition = 0;

        public HomeViewHolder(View itemView) {
            super(itemView);
            tvMainTitle = (TextView) itemView.findViewById(R.id.tv_main_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            ivCard = (ImageView) itemView.findViewById(R.id.iv_subject_card);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            stateLayout = (LinearLayout) itemView.findViewById(R.id.state_layout);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
        }
    }

    /**
     * The holder's oldPosition and curPosition are Y offsets in pixels, not adapter positions. Each
     * row keeps the offset it had when it opened.
     */
    int curPosition = 0;

    public class Adapter extends RecyclerView.Adapter<HomeViewHolder> {

        @Override
        public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates home_viewholder without attaching it, leaving RecyclerView to add it to
            // parent.
            HomeViewHolder holder = new HomeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.home_viewholder, parent, false));

            return holder;
        }

        @Override
        public void onBindViewHolder(final HomeViewHolder holder, final int position) {
            // MainTitles, SubTitles and BgCards are indexed by adapter position. Each needs at
            // least getItemCount() = firstStyles.length + 2 entries.
            holder.tvMainTitle.setText(MainTitles[position]);
            holder.tvSubTitle.setText(SubTitles[position]);
            Glide.with(getActivity()).load(BgCards[position]).fitCenter().into(holder.ivCard);

            // A recycled holder may still hold the expanded grid of the row it showed before.
            // Clearing it here stops tiles of one category from appearing under another row's
            // title.
            if (holder.isOpen) {
                holder.stateLayout.setVisibility(View.GONE);
                holder.leftLayout.removeAllViews();
                holder.rightLayout.removeAllViews();
                holder.isOpen = false;
                holder.ivArrow.setImageResource(R.mipmap.icon_zhankai);
            }

            // rows 1 and 3 open mini programs; the other rows map onto firstStyles
            holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    // Both listeners capture the position given to this bind. The mapping to
                    // firstStyles is 0 to 0, 2 to 1, and n to n - 2 for n greater than 3; for
                    // example, row 5 opens firstStyles[3].
                    if (position == 1) {
                        WxUtils.toToxiaoWxProgram();
                    } else if (position == 3) {
                        WxUtils.toWxProgram();
                    } else {
                        if (position > 3) {
                            addOrRemoveLayout(holder, view, position - 2);
                        } else if (position < 1) {
                            addOrRemoveLayout(holder, view, position);
                        } else if (position > 1 && position < 3) {
                            addOrRemoveLayout(holder, view, position - 1);
                        }
                        // The arrow shows icon_shouqi while the grid has tiles and icon_zhankai
                        // once it is empty, matching the state addOrRemoveLayout just left.
                        holder.ivArrow.setImageResource(holder.leftLayout.getChildCount() > 0 ? R.mipmap.icon_shouqi : R.mipmap.icon_zhankai);
                    }
                }
            });
            // The whole row repeats the arrow's logic, so tapping anywhere on it toggles the same
            // grid or opens the same mini program.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 1) {
                        WxUtils.toToxiaoWxProgram();
                    } else if (position == 3) {
                        WxUtils.toWxProgram();
                    } else {
                        if (position > 3) {
                            addOrRemoveLayout(holder, view, position - 2);
                        } else if (position < 1) {
                            addOrRemoveLayout(holder, view, position);
                        } else if (position > 1 && position < 3) {
                            addOrRemoveLayout(holder, view, position - 1);
                        }
                        holder.ivArrow.setImageResource(holder.leftLayout.getChildCount() > 0 ? R.mipmap.icon_shouqi : R.mipmap.icon_zhankai);
                    }
                }
            });

        }

        /**
         * Toggles one row's tile grid. The position argument here is already an index into
         * firstStyles, not an adapter position.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void addOrRemoveLayout(HomeViewHolder holder, View view, int position) {
            // A row counts as open when leftLayout has any child. With at least one tile the first
            // one always lands on the left, so this check is reliable.
            if (holder.leftLayout.getChildCount() > 0) {
                // On close, the list scrolls by the difference between the row's Y now and its Y
                // when it opened. This brings the row back to where it was before expanding.
                curPosition = (int) holder.itemView.getY();
                recyclerView.scrollBy(0, curPosition - holder.oldPosition);
                holder.stateLayout.setVisibility(View.GONE);
                holder.leftLayout.removeAllViews();
                holder.rightLayout.removeAllViews();
                holder.isOpen = false;
            } else {
                // oldPosition is recorded before the grid is added, so it is the row's Y before
                // expanding, as the closing scroll needs.
                holder.isOpen = true;
                holder.oldPosition = (int) holder.itemView.getY();

                holder.stateLayout.setVisibility(View.VISIBLE);

                // space is 40dp in pixels. It is used both as the horizontal inset and as the side
                // of the VIP badge.
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getActivity().getResources().getDisplayMetrics());
                int holderWidth = getResources().getDisplayMetrics().widthPixels - space;
                // Each tile is bound by bound pixels. For a 1080px-wide screen at density 3: space
                // = 120, holderWidth = 960, bound = (960 - 120) / 2 = 420.
                int bound = (holderWidth - 120) / 2;

                FirstStyle firstStyle = firstStyles[position];
                SparseArray<ImageStyle> imageStyleSparseArray = firstStyle.getImageIdSpare();
                int length = imageStyleSparseArray.size();

                // One params object is shared by every tile in both columns. Each tile gets a
                // bound by bound square with 20px above and below.
                LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(bound, bound);
                paramsL.topMargin = 20;
                paramsL.bottomMargin = 20;

                RelativeLayout.LayoutParams paramsSub = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                paramsSub.addRule(RelativeLayout.CENTER_IN_PARENT);

                // The VIP badge is a space by space square pinned to the tile's right edge, drawn
                // above both full-size images added before it.
                RelativeLayout.LayoutParams vipParams = new RelativeLayout.LayoutParams(space, space);
                vipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // Tiles alternate columns by index. Even i goes left and odd i goes right, so with
                // 5 styles the left column gets 3 tiles and the right gets 2.
                for (int i = 0; i < length; i++) {
                    RelativeLayout relativeLayout = new RelativeLayout(getActivity());

                    if (i % 2 == 0) {
                        holder.leftLayout.addView(relativeLayout, paramsL);
                    } else {
                        holder.rightLayout.addView(relativeLayout, paramsL);
                    }
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // addOrRemoveLayout is marked @TargetApi(LOLLIPOP), but this runtime check is
                    // what keeps setElevation and setTranslationZ off older devices.
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        relativeLayout.setElevation(5.0f);
                        relativeLayout.setTranslationZ(5.0f);
                    }
                    relativeLayout.setBackgroundResource(R.drawable.bg_rl_card);
                    ImageView ivBottom = new ImageView(getActivity());
                    relativeLayout.addView(ivBottom, paramsSub);

                    ImageView ivIcon = new ImageView(getActivity());
                    relativeLayout.addView(ivIcon, paramsSub);

                    // The sparse array is read with keys 1 to length, one above the loop index, so
                    // its styles are expected to be stored from key 1 upward.
                    final ImageStyle imageStyle = imageStyleSparseArray.get(i + 1);
                    if (imageStyle.isTypeVip()) {
                        ImageView vipImageView = new ImageView(getActivity());

                        relativeLayout.addView(vipImageView, vipParams);
                        Glide.with(getActivity()).load(R.drawable.icon_vip).fitCenter().into(vipImageView);
                    }

                    // The bottom image is drawn with fitCenter, and the template image is drawn
                    // over it with centerCrop, both filling the tile.
                    Glide.with(getActivity()).load(imageStyle.getBotomId()).fitCenter().into(ivBottom);
                    Glide.with(getActivity()).load(imageStyle.getImageId()).centerCrop().into(ivIcon);

                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // VIP tiles go straight to photo selection only for users who pass
                            // isCanUseVip. Anyone else is sent to VipActivity with the vipstate
                            // and vipDes strings as extras.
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


        /**
         * Adds the two mini-program rows to the firstStyles groups. With 10 groups the list has 12
         * rows, exactly the length of the three static arrays.
         */
        @Override
        public int getItemCount() {
            // Two more rows than firstStyles: the two mini-program rows take up two positions,
            // and firstStyles fills the rest.
            return firstStyles.length + 2;
        }

        @Override
        public void onViewDetachedFromWindow(HomeViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.removeCallbacks(null);
        }
    }

    /**
     * Either starts the single-image selector with camera at once, or asks for CAMERA first and
     * leaves the start to listener.onSucceed.
     */
    private void getCameraPerssiom() {
        if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            // With the camera already granted, the selector is started from the fragment. After a
            // grant through the listener it is started from the activity. Whatever handles request
            // CAMERA_REQUEST_CODE has to accept the result from either path.
            MultiImageSelector.create().single().showCamera(true).start(this, MainActivity.CAMERA_REQUEST_CODE);
        } else {
            // Request code CAMERA_REQUEST_CODE is shared by the permission request and the selector
            // it leads to.
            AndPermission.with(this)
                    .requestCode(MainActivity.CAMERA_REQUEST_CODE)
                    .permission(Manifest.permission.CAMERA)
                    .callback(listener)
                    .start();
        }
    }

    /**
     * Callback for the AndPermission request made in getCameraPerssiom. It acts only on
     * CAMERA_REQUEST_CODE and ignores any other code.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case MainActivity.CAMERA_REQUEST_CODE: {
                    MultiImageSelector.create().single().showCamera(true).start(getActivity(), MainActivity.CAMERA_REQUEST_CODE);
                    break;
                }
                default:
                    break;
            }
        }

        // Shows the permissions_die_easy_photos toast for any denial, whatever the request code,
        // and starts nothing.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Toast.makeText(getActivity(), R.string.permissions_die_easy_photos, Toast.LENGTH_SHORT).show();
        }
    };
}
