/*
 * Builds an avatar editor screen that stacks the user's photo in a zoomable PhotoView, a template
 * image, stickers in a StickFrame and text drawn by an OperateView. The tab bar in FirstStyleView
 * switches the shared RecyclerView and its adapter between template, sticker, frame-filter and
 * text modes, and locks or unlocks the sticker and text layers to match. The OperateView can only
 * be created after stickFrame's first layout, so every mode switch and capture depends on that
 * pass having run. Saving renders imgeAllFrame into saveBitmap, writes it on an AsyncTask, then
 * opens SaveActivity with the path or shows an error toast. VIP templates open VipActivity unless
 * ViewUtils allows VIP use, and onResume clears the VIP flags once it does.
 */
package com.dorvedor.AvatarMaker.Base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.cysano.common.BaseActivity;
import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.ColorFilterUtils;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShareUtils;
import com.dorvedor.AvatarMaker.ShouYe.adapter.ImageEditAdapter;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;
import com.dorvedor.AvatarMaker.ShouYe.weight.FirstStyleView;
import com.dorvedor.AvatarMaker.ShouYe.weight.SecStyleView;
import com.dorvedor.AvatarMaker.ShouYe.weight.StickFrame;
import com.dorvedor.AvatarMaker.ShouYe.weight.TextStyleView;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.WxUtils;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.bean.GridSpacingItemDecoration;
import com.dorvedor.AvatarMaker.pictures.BaseRCViewHold;

import java.util.ArrayList;

public class ImageEditActivity extends BaseActivity implements SecStyleView.TextClickListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    /**
     * Every ad container hook returns null and getAdType returns an empty array, so this screen
     * supplies no ad views or types to BaseActivity.
     */
    @Override
    public ViewGroup getBannerView() {
        return null;
    }

    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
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
    public String[] getAdType() {
        return new String[0];
    }


    private FirstStyleView firstStyleView;
    private SecStyleView secStyleView;
    private StickFrame stickFrame;
    /**
     * Stays null until onGlobalLayout first runs, because its size comes from stickFrame's
     * laid-out width and height.
     */
    private OperateView operateView;
    private ImageView ivMoban;
    private PhotoView photoView;
    private ArrayList<Intent> intentArrayList;

    private TextStyleView textStyleView;
    private View imgeAllFrame;
    private ImageView iv_wxEntrance;

    RecyclerView styleRecycle;
    RelativeLayout bannerViewContainer;
    OperateUtils operateUtils;

    private String[] mTitles = {"模板", "贴纸", "边框", "文字"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_shouye, R.mipmap.icon_tupian, R.mipmap.icon_zhibo, R.mipmap.icon_wode};
    ImageEditAdapter imageEditAdapter;

    /**
     * Intent extra keys that initView reads for the template resource id and the photo source
     * passed to Glide.
     */
    public static String MOBANID = "mobanId";
    public static String PHOTO = "photo";
    /**
     * Template drawable id from the intent, 0 when absent; sticker, text and frame modes also
     * reuse it as ivMoban's background.
     */
    int mobanId;
    String photo;
    boolean isSaved = false;

    String sharePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageedit);
        initView();
        if (WxUtils.needAddWxEntrance()) {
            initEntrance();
        }
    }

    /**
     * Shows the entrance image only until it has been tapped once, with the flag kept in the
     * private "config" preferences.
     */
    private void initEntrance() {
        final SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean hasEntered = config.getBoolean("hasEntered",false);
        if (!hasEntered) {
            iv_wxEntrance.setVisibility(View.VISIBLE);
            // The cast truncates a value in [0, 2), so randomnum is 0 or 1; for example 1.7
            // becomes 1 and selects wx_2.
            int randomnum = (int) (Math.random() * 2);
            if (randomnum == 0) {
                iv_wxEntrance.setImageDrawable(getResources().getDrawable(R.drawable.wx_1));
            } else if (randomnum == 1) {
                iv_wxEntrance.setImageDrawable(getResources().getDrawable(R.drawable.wx_2));
            } else {
                iv_wxEntrance.setImageDrawable(getResources().getDrawable(R.drawable.wx_3));
            }

            AnimationSet animationSet = new AnimationSet(false);
            // The image starts one full width to the right of its own position and slides into
            // place over 1.5 s; fillAfter keeps it at the end position.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                    , Animation.RELATIVE_TO_SELF, 0);
            translateAnimation.setDuration(1500);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            iv_wxEntrance.startAnimation(animationSet);
            iv_wxEntrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WxUtils.toWxProgram();
                    iv_wxEntrance.clearAnimation();
                    iv_wxEntrance.setVisibility(View.GONE);
                    // commit writes synchronously, so hasEntered is already stored when the next
                    // screen calls initEntrance.
                    config.edit().putBoolean("hasEntered",true).commit();
                }
            });
        }
    }

    public void initView() {
        textStyleView = (TextStyleView) findViewById(R.id.textStyleView);
        imgeAllFrame = findViewById(R.id.imgeAllFrame);
        secStyleView = (SecStyleView) findViewById(R.id.secStyleView);
        styleRecycle = (RecyclerView) findViewById(R.id.styleRecycle);
        iv_wxEntrance = (ImageView) findViewById(R.id.iv_wxEntrance);
        stickFrame = (StickFrame) findViewById(R.id.sticker_view);
        ivMoban = (ImageView) findViewById(R.id.iv_moban);
        stickFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
        firstStyleView = (FirstStyleView) findViewById(R.id.first_styleview);
        firstStyleView.setListener(new FirstStyleView.ImageClickListener() {
            @Override
            public void imageClick(int position) {
                // Position 0 is templates with the category column shown, 1 is stickers with only
                // stickFrame unlocked, 2 is frames with both layers locked, and 3 is text, where
                // only the OperateView is unlocked and the grid is replaced by textStyleView.
                switch (position) {
                    case 0:
                        secStyleView.setAllText(GetImageData.getMoban(ImageEditActivity.this));
                        operateView.setLock(true);
                        stickFrame.setLocked(true);
                        textStyleView.setVisibility(View.GONE);
                        styleRecycle.setVisibility(View.VISIBLE);
                        secStyleView.setVisibility(View.VISIBLE);
                        // Called after secStyleView's visibility is set, because the spacing
                        // calculation reads that visibility.
                        setLayoutMangerAndDecoration(4);
                        break;
                    case 1:
                        secStyleView.setAllText(GetImageData.getTieImageStyle());
                        operateView.setLock(true);
                        stickFrame.setLocked(false);
                        ivMoban.setBackgroundResource(mobanId);
                        textStyleView.setVisibility(View.GONE);
                        styleRecycle.setVisibility(View.VISIBLE);
                        secStyleView.setVisibility(View.GONE);
                        setLayoutMangerAndDecoration(4);
                        break;
                    case 2:
                        secStyleView.setAllText(GetImageData.getBianStyle());
                        operateView.setLock(true);
                        stickFrame.setLocked(true);
                        textStyleView.setVisibility(View.GONE);
                        styleRecycle.setVisibility(View.VISIBLE);
                        secStyleView.setVisibility(View.GONE);
                        setLayoutMangerAndDecoration(4);
                        break;
                    case 3:
                        operateView.setLock(false);
                        stickFrame.setLocked(true);
                        ivMoban.setBackgroundResource(mobanId);
                        textStyleView.setVisibility(View.VISIBLE);
                        styleRecycle.setVisibility(View.GONE);
                        secStyleView.setVisibility(View.GONE);
                        // Re-applies the font that is already selected so the text layer matches
                        // the style panel when the mode is entered.
                        textStyleView.fontSelected(textStyleView,textStyleView.getSelPosition());
                        break;

                }
            }
        });

        secStyleView.setAllText(GetImageData.getMoban(this));
        secStyleView.setListener(this);
        photoView = (PhotoView) findViewById(R.id.photView);
        photoView.enable();

        photoView.setMaxScale(5);

        imageEditAdapter = new ImageEditAdapter(this) {
            @Override
            public void moBanBind(BaseRCViewHold holder, ImageStyle imageItem, final int clickPos) {
                // icon_none clears the template. A VIP template loads only when VIP use is
                // allowed; otherwise VipActivity opens and the current template is left unchanged.
                if (imageItem.getImageId() == R.drawable.icon_none) {
                    ivMoban.setImageResource(0);
                } else {
                    if(imageItem.isTypeVip()) {//是否是VIP模板
                        boolean flag = ViewUtils.isCanUseVip(ImageEditActivity.this);
                        if(flag){
                            Glide.with(ImageEditActivity.this).load(imageItem.getImageId()).into(ivMoban);
                        }else {
                            Intent intent = new Intent(ImageEditActivity.this, VipActivity.class);
                            intent.putExtra("typestate",getString(R.string.vipstate));
                            intent.putExtra("typeDes",getString(R.string.vipDes));
                            startActivity(intent);
                        }
                    }else {
                        Glide.with(ImageEditActivity.this).load(imageItem.getImageId()).into(ivMoban);
                    }
                }

            }

            @Override
            public void tieZhiBind(BaseRCViewHold holder, ImageStyle imageItem) {
                stickFrame.addStickImage(imageItem.getImageId());
            }

            @Override
            public void biaoQianBind(BaseRCViewHold holder, ImageStyle imageItem) {

            }

            @Override
            public void bianBind(BaseRCViewHold holder, ImageStyle imageItem, int clickPos) {
                // Both branches first restore the template background. The filter branch then
                // snapshots the whole frame and sets a filtered copy as the background.
                if (imageItem.getImageId() == R.drawable.icon_none) {
                    ivMoban.setBackgroundResource(mobanId);
                } else {
                    ivMoban.setBackgroundResource(mobanId);
                    // clickPos - 1 maps the clicked position onto the filter list, so position 1
                    // uses filter 0. getCurrentImage also locks stickFrame and hides the operate
                    // lines as a side effect.
                    Bitmap newBitmap = ColorFilterUtils.changeToGray(getCurrentImage(), ColorFilterUtils.getFilters().get(clickPos - 1));
                    ivMoban.setBackground(new BitmapDrawable(getResources(), newBitmap));
                }

            }

        };

        setLayoutMangerAndDecoration(4);

        styleRecycle.setHasFixedSize(true);
        styleRecycle.setNestedScrollingEnabled(false);
        styleRecycle.setAdapter(imageEditAdapter);

        mobanId = getIntent().getIntExtra(MOBANID, 0);
        // The default of 0 means no template was passed (as a resource id it sets nothing);
        // icon_none leaves the template view empty.
        if (mobanId > 0) {
            if (mobanId != R.drawable.icon_none) {
                ivMoban.setImageResource(mobanId);
            }
        }
        // Tells the adapter which template id arrived with the intent, including 0 when none was
        // passed.
        imageEditAdapter.setResImgId(mobanId);

        //设置allsticktext
        SparseArray<ImageStyle> firststyle0 = GetImageData.getMoban(this)[0].getImageIdSpare();
        // Loads the first template category into the grid; textClick also derives currentPos from
        // the title it is given.
        textClick(firststyle0, getString(R.string.tuijian));

        photo = getIntent().getStringExtra(PHOTO);
        if (photo != null) {
            Glide.with(this).load(photo).into(photoView);
        }

    }


    /**
     * Rebuilds the grid's layout manager and spacing. Gaps are the width left after spanCount 58
     * dp cells, minus 70 dp when the category column is visible, split over spanCount - 1 gaps,
     * less 5 dp. spanCount must be at least 2 or the division fails. For a 1080 px screen where
     * 70, 58 and 5 dp come to 210, 174 and 15 px: with the column, (1080 - 210 - 696) / 3 - 15 =
     * 43; without it, (1080 - 696) / 3 - 15 = 113.
     */
    private void setLayoutMangerAndDecoration(int spanCount) {
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        styleRecycle.setLayoutManager(gridLayoutManager1);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        int spanCountRv = spanCount;
        int spacing;
        if (secStyleView.getVisibility() == View.VISIBLE) {
            spacing = ((width - ShareUtils.dip2px(this, 70) - ShareUtils.dip2px(this, 58) * spanCount) / (spanCount - 1)) - ShareUtils.dip2px(this, 5);
        } else {
            spacing = ((width - ShareUtils.dip2px(this, 58) * spanCount) / (spanCount - 1)) - ShareUtils.dip2px(this, 5);
        }
        boolean includeEdge = false;
        // Removes every existing decoration first so that repeated mode switches do not stack
        // spacing on top of spacing.
        while (styleRecycle.getItemDecorationCount() != 0) {
            final RecyclerView.ItemDecoration itemDecoration = styleRecycle.getItemDecorationAt(0);
            if (itemDecoration == null) break;
            styleRecycle.removeItemDecoration(itemDecoration);
        }
        styleRecycle.addItemDecoration(new GridSpacingItemDecoration(spanCountRv, spacing, includeEdge));
    }

    @Override
    public void onGlobalLayout() {
        if (operateView == null) {
            operateView = new OperateView(this, stickFrame.getWidth(), stickFrame.getHeight());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            operateView.setMultiAdd(true);
            stickFrame.addView(operateView, layoutParams);
            textStyleView.setOperateView(operateView);
        }
    }


    Bitmap saveBitmap;

    /**
     * Destroying the cache before re-enabling it forces a fresh render of the current layers. The
     * copy is needed because the cached bitmap belongs to the view and is released when caching is
     * turned off. Each call replaces saveBitmap.
     */
    Bitmap getCurrentImage() {
        operateView.setLineNoVisible();
        stickFrame.setLocked(true);
        imgeAllFrame.destroyDrawingCache();
        imgeAllFrame.setDrawingCacheEnabled(true);
        Bitmap bp = imgeAllFrame.getDrawingCache();
        saveBitmap = Bitmap.createBitmap(bp);
        imgeAllFrame.setDrawingCacheEnabled(false);
        return saveBitmap;
    }

    private SaveImgAsync saveImgAsync;

    /**
     * Renders the frame the same way getCurrentImage does, then starts a new save. An earlier
     * running task is cancelled first, and a cancelled AsyncTask does not run onPostExecute, so
     * only the latest save opens a result screen.
     */
    public void saveImage(View view) {
        operateView.setLineNoVisible();
        stickFrame.setLocked(true);

        imgeAllFrame.destroyDrawingCache();
        imgeAllFrame.setDrawingCacheEnabled(true);
        Bitmap bp = imgeAllFrame.getDrawingCache();
        saveBitmap = Bitmap.createBitmap(bp);
        imgeAllFrame.setDrawingCacheEnabled(false);

        if (saveImgAsync != null && !saveImgAsync.isCancelled()) {
            saveImgAsync.cancel(true);
        }

        saveImgAsync = new SaveImgAsync();
        saveImgAsync.execute(saveBitmap);


    }

    @Override
    protected void onResume() {
        // After returning from VipActivity with VIP allowed, clears the VIP flag of every item in
        // the category at currentPos and pushes it to the adapter again so those templates load
        // directly.
        super.onResume();

        boolean flag = ViewUtils.isCanUseVip(this);
        if(flag){
            FirstStyle[] firstStyles =  GetImageData.getMoban(this);
            for (int i = 0; i <firstStyles.length ; i++) {
                // The loop visits every category but acts only on the one textClick last recorded.
                if(currentPos == i){
                    SparseArray<ImageStyle> firststyle0 = firstStyles[i].getImageIdSpare();
                    for (int j = 0; j <firststyle0.size() ; j++) {
                        ImageStyle imageStyle = firststyle0.valueAt(j);
                        imageStyle.setTypeVip(false);
                    }
                    imageEditAdapter.setData(firststyle0, getString(firstStyles[i].getTitleId()));
                }
            }

        }


    }

    public void backLastAC(View view) {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_wx://微信好友
                ShareUtils.shareImageToWXFriend(this, sharePath);
                break;
            case R.id.rb_pyq://朋友圈
                ShareUtils.shareImageToWXTimeLine(this, sharePath);
                break;
            case R.id.rb_qq://qq
                ShareUtils.shareImageToQQ(this, sharePath);
                break;
            case R.id.rb_weibo://微博
                ShareUtils.shareImageToWeibo(this, sharePath);
                break;
            case R.id.btn_set_header_image://设置头像，多渠道分享
                setHeadImage();
                break;
            case R.id.tv_go_home:
                startActivity(new Intent(ImageEditActivity.this,MainActivity.class));
                break;
        }
    }

    BottomSheetDialog bottomSheetDialog = null;

    /**
     * With a null path only the errorID toast is shown. Otherwise the path is kept for sharing and
     * a bottom sheet is shown whose buttons all report to onClick.
     */
    private void showSaveDialog(String filepath, int errorID) {
        if (filepath == null) {
            showToast(getString(errorID));
        } else {
            sharePath = filepath;
            bottomSheetDialog = new BottomSheetDialog(ImageEditActivity.this);
            View contentView = LayoutInflater.from(ImageEditActivity.this).inflate(R.layout.bottom_dialog_save_layout, null);

            RadioButton rb_wx = (RadioButton) contentView.findViewById(R.id.rb_wx);
            RadioButton rb_pyq = (RadioButton) contentView.findViewById(R.id.rb_pyq);
            RadioButton rb_qq = (RadioButton) contentView.findViewById(R.id.rb_qq);
            RadioButton rb_weibo = (RadioButton) contentView.findViewById(R.id.rb_weibo);
            Button btn_set = (Button) contentView.findViewById(R.id.btn_set_header_image);
            TextView tv_go_home = (TextView) contentView.findViewById(R.id.tv_go_home);
            rb_wx.setOnClickListener(this);
            rb_pyq.setOnClickListener(this);
            rb_qq.setOnClickListener(this);
            rb_weibo.setOnClickListener(this);
            btn_set.setOnClickListener(this);
            tv_go_home.setOnClickListener(this);
            bottomSheetDialog.setContentView(contentView);
            bottomSheetDialog.show();
        }
    }


    /**
     * Gathers launch intents for three apps looked up by package name and keeps only the installed
     * ones. The first becomes the chooser's main intent and the rest go in EXTRA_INITIAL_INTENTS.
     * With all three present, newintents holds two entries, from index 1 and index 2; with only
     * one present it is empty and the extra is not added.
     */
    private void setHeadImage() {
        try {
            intentArrayList = new ArrayList<>();
            Intent wxintent = this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent qqintent = this.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            Intent wbintent = this.getPackageManager().getLaunchIntentForPackage("com.sina.weibo");
            if (wxintent != null) {
                intentArrayList.add(wxintent);
            }
            if (qqintent != null) {
                intentArrayList.add(qqintent);
            }
            if (wbintent != null) {
                intentArrayList.add(wbintent);
            }
            int size = intentArrayList.size();
            if (size > 0) {
                Intent[] newintents = new Intent[size - 1];
                for (int i = 1; i < size; i++) {
                    newintents[i - 1] = intentArrayList.get(i);
                }
                Intent chooserIntent = Intent.createChooser(intentArrayList.get(0), "请选择 :");
                if (newintents.length > 0) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, newintents);
                }
                startActivityForResult(chooserIntent, 100);
            } else {
                showToast("手机没有装QQ和微信哦");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Index into titleArray of the category last shown, read by onResume.
     */
    private int currentPos;
    private String selectStr;
    public SparseArray<ImageStyle> imageStyleSparew2;

    @Override
    public void textClick(SparseArray<ImageStyle> imageStyleSpare, String text) {
        for (int i = 0; i < titleArray.length ; i++) {
            if(titleArray[i].equals(text)){
                currentPos = i;
            }
        }
        selectStr = text;
        imageStyleSparew2 = imageStyleSpare;
        // Once VIP use is allowed, clears the flags on the shared ImageStyle objects themselves,
        // so moBanBind stops routing those items to VipActivity.
        for (int k = 0; k < imageStyleSpare.size(); k++) {
            ImageStyle imageStyle = imageStyleSpare.valueAt(k);
            boolean flag = ViewUtils.isCanUseVip(this);
            if(flag){
                imageStyle.setTypeVip(false);
            }
        }
        if (imageStyleSpare.size() > 0) {
            imageEditAdapter.setData(imageStyleSpare, text);
        }
    }
    private String[] titleArray = {"公式头像", "清凉头像", "吃货", "强迫症", "情侣", "创意", "少女心", "游戏", "花草", "星座"};

    Toast mToast;
    TextView tv_msg;
    /**
     * Builds one custom toast on first use and reuses it, replacing only its text. The 49 dp value
     * is both the minimum bar height and the offset from the top edge.
     */
    void showToast(String msg) {
        if (mToast == null) {
            mToast = new Toast(this);
            mToast.setDuration(Toast.LENGTH_SHORT);
            tv_msg = new TextView(this);
            tv_msg.setTextColor(Color.WHITE);
            tv_msg.setBackgroundColor(Color.parseColor("#fa4a70"));
            tv_msg.setGravity(Gravity.CENTER);
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, getResources().getDisplayMetrics());
            tv_msg.setMinHeight(height);
            mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, height);
            mToast.setView(tv_msg);
        }
        tv_msg.setText(msg);
        mToast.show();
    }

    @Override
    protected void onDestroy() {
        // Only the most recent capture is held in saveBitmap; release it before the activity goes
        // away, unless a save is still writing it.
        if(saveBitmap != null && !saveBitmap.isRecycled() && (saveImgAsync == null || saveImgAsync.getStatus() == AsyncTask.Status.FINISHED)){
            saveBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Writes the captured bitmap off the main thread. A null bitmap or a failed write gives a null
     * path, which leads to the error toast.
     */
    public class SaveImgAsync extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            return params[0] == null ? null : Constants.saveBitmap(ImageEditActivity.this, params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s == null) {
                showSaveDialog(s, R.string.err_SaveToStore);
                return;
            }
            Intent intent = new Intent(ImageEditActivity.this,SaveActivity.class);
            intent.putExtra("filepath",s);
            startActivity(intent);
            isSaved = true;
            sharePath = s;
        }
    }

}
