/*
 * Edits one photo as layered views: a zoomable PhotoView loaded from the PHOTO extra, a template
 * overlay in ivMoban, a border overlay in ivBian, stickers in StickFrame, and text in an
 * OperateView. OperateView is only created on the first global layout, when stickFrame has a size.
 * FirstStyleView tabs pick the mode, which sets which layer takes touches and which panels show. A
 * click on a SecStyleView category comes back through textClick and fills imageEditAdapter, whose
 * bind callbacks put the chosen image on the matching layer. saveImage copies imgeAllFrame's
 * drawing cache into a bitmap, writes it in SaveImgAsync, shows a toast and closes the screen. The
 * tab handler and saveImage both dereference operateView, so they rely on that first layout pass
 * having run.
 */
package com.dorvedor.AvatarMaker.ShouYe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.utils.VipUtils;
import com.cysano.common.BaseActivity;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.adapter.ImageEditAdapter;
import com.dorvedor.AvatarMaker.ShouYe.been.GetImageData;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;
import com.dorvedor.AvatarMaker.ShouYe.weight.FirstStyleView;
import com.dorvedor.AvatarMaker.ShouYe.weight.SecStyleView;
import com.dorvedor.AvatarMaker.ShouYe.weight.StickFrame;
import com.dorvedor.AvatarMaker.ShouYe.weight.TextStyleView;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.pictures.BaseRCViewHold;

/**
 * 图片编辑界面
 */
public class ImageEditActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, SecStyleView.TextClickListener {

    /**
     * Intent key for an int template drawable id; initView reads it with -1 as the default.
     */
    public static String MOBANID = "mobanId";
    /**
     * Intent key for a photo string that Glide loads into photoView.
     */
    public static String PHOTO = "photo";
    private StickFrame stickFrame;
    /**
     * Null until onGlobalLayout creates it at stickFrame's measured width and height;
     * textStyleView also gets this instance.
     */
    private OperateView operateView;
    /**
     * Name of the last clicked category; onResume passes it back to the adapter together with
     * imageStyleSparew2.
     */
    private String selectStr;
    ImageEditAdapter imageEditAdapter;
    private SecStyleView secStyleView;
    private TextStyleView textStyleView;
    private FirstStyleView firstStyleView;
    /**
     * Copy of the drawing-cache bitmap taken in saveImage, handed to SaveImgAsync.
     */
    Bitmap saveBitmap;
    private SaveImgAsync saveImgAsync;
    /**
     * Receives the saved file path, or null on failure, right before the activity finishes.
     */
    private String imagePath;
    private ImageView ivMoban;
    private ImageView ivBian;
    private PhotoView photoView;
    LinearLayout bannerViewContainer;
    private View imgeAllFrame;
    /**
     * Four tab labels; index i lines up with icon i in mIconUnselectIds.
     */
    private String[] mTitles = {"模板", "贴纸", "边框", "文字"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_shouye, R.mipmap.icon_tupian,
            R.mipmap.icon_zhibo, R.mipmap.icon_wode};
    RecyclerView styleRecycle;
    OperateUtils operateUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageedit);
        // Must follow setContentView, because initView looks every view up by id.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView has already called textClick by the time the first onResume runs, so
        // imageStyleSparew2 and selectStr hold the first template category here.
        imageEditAdapter.setData(imageStyleSparew2,selectStr);
    }

    public void initView() {

        textStyleView = findViewById(R.id.textStyleView);
        imgeAllFrame = findViewById(R.id.imgeAllFrame);
        secStyleView = findViewById(R.id.secStyleView);
        styleRecycle = findViewById(R.id.styleRecycle);
        stickFrame = (StickFrame) findViewById(R.id.sticker_view);
        ivMoban = findViewById(R.id.iv_moban);
        ivBian = findViewById(R.id.iv_bian);

        // stickFrame has no width or height until it is laid out, so the OperateView is built from
        // this callback; the listener stays registered, and the null check in onGlobalLayout
        // limits creation to one time.
        stickFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
        firstStyleView = findViewById(R.id.first_styleview);
        // Each tab unlocks one layer and locks the others: tab 0 locks text and stickers, tab 1
        // unlocks only stickers, tab 2 locks both, and tab 3 unlocks only text and hides the image
        // list.
        firstStyleView.setListener(new FirstStyleView.ImageClickListener() {
            @Override
            public void imageClick(int position) {
                switch (position) {
                    case 0:
                        //① 模板
                        secStyleView.setAllText(GetImageData.getMoban(ImageEditActivity.this));
                        operateView.setLock(true);
                        stickFrame.setLocked(true);
                        textStyleView.setVisibility(View.GONE);
                        styleRecycle.setVisibility(View.VISIBLE);
                        secStyleView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //② 贴纸
                        secStyleView.setAllText(GetImageData.getTieImageStyle());
                        operateView.setLock(true);
                        stickFrame.setLocked(false);
                        textStyleView.setVisibility(View.GONE);
                        styleRecycle.setVisibility(View.VISIBLE);
                        secStyleView.setVisibility(View.VISIBLE);
                        // GONE is set last, so in sticker mode the category bar ends up hidden
                        // while the image list stays visible.
                        secStyleView.setVisibility(View.GONE);
                        break;
                    case 2:
                        //③ 边框
                        secStyleView.setAllText(GetImageData.getBianStyle());
                        operateView.setLock(true);
                        stickFrame.setLocked(true);
                        textStyleView.setVisibility(View.GONE);
                        styleRecycle.setVisibility(View.VISIBLE);
                        secStyleView.setVisibility(View.GONE);
                        secStyleView.setVisibility(View.GONE);
                        break;
                    case 3:
                        //④ 文字
                        operateView.setLock(false);
                        stickFrame.setLocked(true);
                        textStyleView.setVisibility(View.VISIBLE);
                        styleRecycle.setVisibility(View.GONE);
                        secStyleView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        photoView = (PhotoView) findViewById(R.id.photView);
        photoView.enable();
         // Pinch zoom on the photo is capped at 5 times its fitted size.
         photoView.setMaxScale(5);
        imageEditAdapter = new ImageEditAdapter(this) {
            @Override
            public void moBanBind(BaseRCViewHold holder, ImageStyle imageStyle, int position) {

                    // The icon_none entry clears the template: resource id 0 leaves ivMoban with
                    // no drawable.
                    if (imageStyle.getImageId()==R.drawable.icon_none){
                        ivMoban.setImageResource(0);
                    }else {

                        // A visible iv_vip badge on the bound row marks a VIP item; it is applied
                        // only when getVipState() returns 1, and otherwise VipActivity opens and
                        // the template stays unchanged.
                        if (holder.getView(R.id.iv_vip).getVisibility()==View.VISIBLE) {
                            if (VipUtils.getVipState() == 1) {
                                ivMoban.setImageResource(imageStyle.getImageId());
                            } else {
                                Intent intent = new Intent(ImageEditActivity.this, VipActivity.class);
                                intent.putExtra("typestate", ImageEditActivity.this.getString(R.string.vipstate));
                                intent.putExtra("typeDes", ImageEditActivity.this.getString(R.string.vipDes));
                                ImageEditActivity.this.startActivity(intent);
                            }
                        } else {
                            ivMoban.setImageResource(imageStyle.getImageId());
                        }

                    }

            }

            @Override
            public void tieZhiBind(BaseRCViewHold holder, ImageStyle imageStyle) {
                // Each click adds one more sticker; nothing is replaced.
                stickFrame.addStickImage(imageStyle.getImageId());
            }

            @Override
            public void biaoQianBind(BaseRCViewHold holder, ImageStyle imageStyle) {

            }

            @Override
            public void bianBind(BaseRCViewHold holder, ImageStyle imageStyle, int position) {
                // Same none-or-apply rule as templates, but borders have no VIP check.
                if (imageStyle.getImageId()==R.drawable.icon_none){
                    ivBian.setImageResource(0);
                }else {
                    ivBian.setImageResource(imageStyle.getImageId());
                }

            }
        };
        // Horizontal list under the image, shared by the template, sticker and border modes.
        styleRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        styleRecycle.setAdapter(imageEditAdapter);

        secStyleView.setAllText(GetImageData.getMoban(this));
        secStyleView.setListener(this);
        // Only a positive id other than icon_none sets the overlay, so the -1 default leaves
        // ivMoban empty; the adapter still receives the raw id, -1 included.
        int mobanId = getIntent().getIntExtra(MOBANID, -1);
        if (mobanId > 0) {
            if (mobanId!=R.drawable.icon_none){
                ivMoban.setImageResource(mobanId);
            }
        }
        imageEditAdapter.setResImgId(mobanId);
        imageEditAdapter.notifyDataSetChanged();
        // Selects the first template category on start; textClick stores it and fills the adapter
        // when it is non-empty.
        SparseArray<ImageStyle> mImageIdSpare = GetImageData.getMoban(this)[0].getImageIdSpare();
        textClick(mImageIdSpare, getString(R.string.tuijian));

        String photo = getIntent().getStringExtra(PHOTO);
        // Without a PHOTO extra the PhotoView keeps whatever the layout gives it.
        if (null != photo) {
            Glide.with(this).load(photo).into(photoView);
        }
    }

    @Override
    public void onGlobalLayout() {
        // onGlobalLayout fires on every layout pass, and this check limits creation to the first
        // one.
        if (operateView == null) {
            //初始化操作面板
            operateView = new OperateView(this, stickFrame.getWidth(), stickFrame.getHeight());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            //设置一次是否可以添加多个
            operateView.setMultiAdd(true);
            stickFrame.addView(operateView, params);
            textStyleView.setOperateView(operateView);
        }

    }

    public void saveImage(View view) {
        // Hiding the line and locking stickers come before the capture, so the snapshot is taken
        // in that state.
        operateView.setLineNoVisible();
        stickFrame.setLocked(true);

        // Destroying the cache first makes getDrawingCache redraw the current view; the bitmap is
        // copied before caching is turned off, because turning it off releases the cached bitmap.
        imgeAllFrame.destroyDrawingCache();
        imgeAllFrame.setDrawingCacheEnabled(true);
        Bitmap bp = imgeAllFrame.getDrawingCache();
        saveBitmap = Bitmap.createBitmap(bp);
        imgeAllFrame.setDrawingCacheEnabled(false);
        // A save still pending from an earlier tap is cancelled, so only the newest snapshot task
        // goes on.
        if (null != saveImgAsync && !saveImgAsync.isCancelled()) {
            saveImgAsync.cancel(true);
        }

        saveImgAsync = new SaveImgAsync();
        saveImgAsync.execute(saveBitmap);

    }

    public void backLastAC(View view) {
        finish();
    }

    /**
     * Writes the bitmap off the main thread via Constants.saveBitmap; a null input or a null
     * return from that call leads to the error toast.
     */
    public class SaveImgAsync extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            if (null == params[0]) {
                return null;
            }
            String saveSDCardPath = Constants.saveBitmap(ImageEditActivity.this, params[0]);
            return saveSDCardPath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Success message by default, switched to the error message when no path came back;
            // the activity finishes in both cases.
            int tips = R.string.SaveToStore;
            if (null == result) {
                tips = R.string.err_SaveToStore;
            }
            Constants.showToast(ImageEditActivity.this, tips);
            imagePath = result;
            finish();
        }
    }

    /**
     * Data for the last clicked category; onResume passes it to the adapter again.
     */
    public SparseArray<ImageStyle> imageStyleSparew2;

    @Override
    public void textClick(SparseArray<ImageStyle> mImageIdSpare, String selectStr) {
        this.selectStr = selectStr;
        imageStyleSparew2 = mImageIdSpare;
        // An empty category does not reach the adapter here, so the list keeps its previous items,
        // although onResume later passes the stored data on without this check.
        if (mImageIdSpare.size() > 0)
            imageEditAdapter.setData(mImageIdSpare, selectStr);
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // The container is looked up once and then reused; with getNoads() true it becomes
        // INVISIBLE, which keeps its layout space but shows nothing.
        if (null == bannerViewContainer)
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        if (VipUtils.getNoads()) {
            bannerViewContainer.setVisibility(View.INVISIBLE);
        }
        return bannerViewContainer;
    }
}
