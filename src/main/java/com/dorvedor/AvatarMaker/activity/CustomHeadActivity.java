/*
 * Lets the user assemble an avatar from three picture layers (hair, face and ear), each picked
 * from a four-column grid whose contents follow the selected tab. Tapping a grid cell loads that
 * drawable into the layer for currentStyle; cells at index 24 or above load only when
 * LoginHelper.isVip is true, and otherwise the payment page opens. Saving captures saveLayout as
 * headBitmap, writes it on a background AsyncTask, stores the path in SavedImage.path and opens
 * SaveActivity with it. The activity is registered on the default EventBus from onCreate to
 * onDestroy, and refreshes payment state whenever a String event arrives.
 */
package com.dorvedor.AvatarMaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cysano.login.util.LoginHelper;
import com.cysano.paycommon.PayManager;
import com.dorvedor.AvatarMaker.Base.SaveActivity;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.adapter.StyleGridAdapter;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.utils.EventTracker;
import com.dorvedor.AvatarMaker.utils.SavedImage;
import com.dorvedor.AvatarMaker.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义头像
 */

public class CustomHeadActivity extends AppCompatActivity {

    /**
     * Which layer the grid currently edits; loadPreviewImage and onResume switch on it, and each
     * value maps to the index 0, 1 or 2 handed to StyleGridAdapter.setData.
     */
    private enum StyleType {
        HAIR,
        FACE,
        EAR
    }

    /**
     * One ImageView per layer; a grid tap replaces only the image of the current layer, so
     * switching tabs keeps the other layers as they were.
     */
    private ImageView hairImage, faceImage, earImage;
    private TextView hairTextView, faceTextView, earTextView;
    //保存头像的通路
    private RelativeLayout saveLayout;
    private TextView startSaveText;
    //头像类型的选择
    private RelativeLayout styleLayout;
    private RecyclerView styleRecyclerView;
    private TextView styleText;
    private View backView;
    /**
     * Flipped on each toggleStylePanel call and read nowhere else in this class.
     */
    private boolean expanded ;
    //具体类型的展示
    private RecyclerView recyclerView;
    private StyleGridAdapter gridAdapter;

    /**
     * Drawable resource ids in grid order, filled once by initData; a grid position indexes
     * straight into the list of the current tab.
     */
    private List<Integer> hairIds = new ArrayList<Integer>();
    private List<Integer> faceIds = new ArrayList<Integer>();
    private List<Integer> earIds = new ArrayList<Integer>();

    /**
     * Starts at HAIR to match the hair list the adapter is built with in initViews.
     */
    private StyleType currentStyle = StyleType.HAIR;
    /**
     * The latest save task, kept so a new save can cancel it and onDestroy can cancel it and check
     * its status.
     */
    private SaveHeadTask saveTask;
    /**
     * The last captured avatar; onDestroy recycles it only once saveTask has finished.
     */
    private Bitmap headBitmap;

    @Override
    protected void onResume() {
        // This runs after onCreate, so gridAdapter already exists. It also runs when the user
        // returns from the payment page opened by loadHair, loadFace or loadEar.
        super.onResume();

        // For a VIP user, the current tab's list goes back to the adapter with the same index that
        // the tab selectors use. Non-VIP users keep the grid as it is.
        if (LoginHelper.isVip(this)) {
            switch (currentStyle) {
                case HAIR:
                    gridAdapter.setData(hairIds, 0);
                    break;
                case FACE:
                    gridAdapter.setData(faceIds, 1);
                    break;
                case EAR:
                    gridAdapter.setData(earIds, 2);
                    break;
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so PayManager can take this activity as
     * a context. Any String posted to the default bus triggers it, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        PayManager.getInstance().refresh();
        PayManager.getInstance().notifyPayResult(this);
        Log.i("http", "Event:" + event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initViews because initViews builds the adapter with hairIds, so the
        // list is filled by the time the grid is first bound.
        setContentView(R.layout.activity_custom);

        initData();
        initViews();
        // Registration is paired with the isRegistered-guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        EventTracker.onEvent(getApplicationContext(), "马上制作-自定义-编辑");
    }

    /**
     * Fills the three id lists once. Only the order matters: an item's index is its grid position
     * and decides the free or VIP split in the load methods, so inserting an id shifts every later
     * item across the index-24 line.
     */
    private void initData() {
        //hair
        hairIds.add(R.drawable.hair_new_1);
        hairIds.add(R.drawable.hair_new_2);
        hairIds.add(R.drawable.hair_new_3);
        hairIds.add(R.drawable.hair_new_4);
        hairIds.add(R.drawable.hair_1);
        hairIds.add(R.drawable.hair_2);
        hairIds.add(R.drawable.hair_3);
        hairIds.add(R.drawable.hair_4);
        hairIds.add(R.drawable.hair_5);
        hairIds.add(R.drawable.hair_6);
        hairIds.add(R.drawable.hair_7);
        hairIds.add(R.drawable.hair_8);
        hairIds.add(R.drawable.hair_9);
        hairIds.add(R.drawable.hair_10);
        hairIds.add(R.drawable.hair_11);
        hairIds.add(R.drawable.hair_12);
        hairIds.add(R.drawable.hair_13);
        hairIds.add(R.drawable.hair_14);
        hairIds.add(R.drawable.hair_15);
        hairIds.add(R.drawable.hair_16);
        hairIds.add(R.drawable.hair_17);
        hairIds.add(R.drawable.hair_18);
        hairIds.add(R.drawable.hair_19);
        hairIds.add(R.drawable.hair_20);
        hairIds.add(R.drawable.hair_new_26);
        hairIds.add(R.drawable.hair_new_27);
        hairIds.add(R.drawable.hair_new_28);
        hairIds.add(R.drawable.hair_new_29);
        hairIds.add(R.drawable.new_hair_1);
        hairIds.add(R.drawable.new_hair_2);
        hairIds.add(R.drawable.new_hair_3);
        hairIds.add(R.drawable.new_hair_4);
        hairIds.add(R.drawable.new_hair_5);
        hairIds.add(R.drawable.new_hair_6);
        hairIds.add(R.drawable.new_hair_7);
        hairIds.add(R.drawable.new_hair_8);
        hairIds.add(R.drawable.new_hair_9);
        hairIds.add(R.drawable.new_hair_10);
        hairIds.add(R.drawable.new_hair_11);
        hairIds.add(R.drawable.new_hair_12);
        hairIds.add(R.drawable.new_hair_13);
        hairIds.add(R.drawable.new_hair_14);
        hairIds.add(R.drawable.new_hair_15);
        hairIds.add(R.drawable.new_hair_16);
        hairIds.add(R.drawable.new_hair_17);
        hairIds.add(R.drawable.new_hair_18);
        hairIds.add(R.drawable.new_hair_19);
        hairIds.add(R.drawable.new_hair_20);
        hairIds.add(R.drawable.new_hair_21);
        hairIds.add(R.drawable.new_hair_22);
        hairIds.add(R.drawable.new_hair_23);
        hairIds.add(R.drawable.new_hair_24);
        hairIds.add(R.drawable.new_hair_25);


        //脸
        faceIds.add(R.drawable.face_new_1);
        faceIds.add(R.drawable.face_new_2);
        faceIds.add(R.drawable.face_new_3);
        faceIds.add(R.drawable.face_new_4);
        faceIds.add(R.drawable.face_new_5);
        faceIds.add(R.drawable.face_new_6);

        faceIds.add(R.drawable.face_1);
        faceIds.add(R.drawable.face_2);
        faceIds.add(R.drawable.face_3);
        faceIds.add(R.drawable.face_4);
        faceIds.add(R.drawable.face_5);
        faceIds.add(R.drawable.face_6);
        faceIds.add(R.drawable.face_7);
        faceIds.add(R.drawable.face_8);
        faceIds.add(R.drawable.face_9);
        faceIds.add(R.drawable.face_10);
        faceIds.add(R.drawable.new_face_1);
        faceIds.add(R.drawable.new_face_2);
        faceIds.add(R.drawable.new_face_3);
        faceIds.add(R.drawable.new_face_4);
        faceIds.add(R.drawable.new_face_5);
        faceIds.add(R.drawable.new_face_6);
        faceIds.add(R.drawable.new_face_7);
        faceIds.add(R.drawable.new_face_8);
        faceIds.add(R.drawable.face_new_56);
        faceIds.add(R.drawable.face_new_57);
        faceIds.add(R.drawable.face_new_58);
        faceIds.add(R.drawable.face_new_59);
        faceIds.add(R.drawable.new_face_9);
        faceIds.add(R.drawable.new_face_10);
        faceIds.add(R.drawable.new_face_11);
        faceIds.add(R.drawable.new_face_12);
        faceIds.add(R.drawable.new_face_13);
        faceIds.add(R.drawable.new_face_14);
        faceIds.add(R.drawable.new_face_15);
        faceIds.add(R.drawable.new_face_16);
        faceIds.add(R.drawable.new_face_17);
        faceIds.add(R.drawable.new_face_18);
        faceIds.add(R.drawable.new_face_19);
        faceIds.add(R.drawable.new_face_20);
        faceIds.add(R.drawable.new_face_21);
        faceIds.add(R.drawable.new_face_22);
        faceIds.add(R.drawable.new_face_23);
        faceIds.add(R.drawable.new_face_24);
        faceIds.add(R.drawable.new_face_25);
        faceIds.add(R.drawable.new_face_26);
        faceIds.add(R.drawable.new_face_27);
        faceIds.add(R.drawable.new_face_28);
        faceIds.add(R.drawable.new_face_29);
        faceIds.add(R.drawable.new_face_30);
        faceIds.add(R.drawable.new_face_31);
        faceIds.add(R.drawable.new_face_32);
        faceIds.add(R.drawable.new_face_33);
        faceIds.add(R.drawable.new_face_34);
        faceIds.add(R.drawable.new_face_35);
        faceIds.add(R.drawable.new_face_36);
        faceIds.add(R.drawable.new_face_37);
        faceIds.add(R.drawable.new_face_38);
        faceIds.add(R.drawable.new_face_39);
        faceIds.add(R.drawable.new_face_40);
        faceIds.add(R.drawable.new_face_41);
        faceIds.add(R.drawable.new_face_42);
        faceIds.add(R.drawable.new_face_43);
        faceIds.add(R.drawable.new_face_44);
        faceIds.add(R.drawable.new_face_45);
        faceIds.add(R.drawable.new_face_46);
        faceIds.add(R.drawable.new_face_47);
        faceIds.add(R.drawable.new_face_48);
        faceIds.add(R.drawable.new_face_49);
        faceIds.add(R.drawable.new_face_50);
        faceIds.add(R.drawable.new_face_51);
        faceIds.add(R.drawable.new_face_52);
        faceIds.add(R.drawable.new_face_53);
        faceIds.add(R.drawable.new_face_54);
        faceIds.add(R.drawable.new_face_55);

        //Ear
        earIds.add(R.drawable.icon_none);
        earIds.add(R.drawable.ear_new_1);
        earIds.add(R.drawable.ear_new_2);
        earIds.add(R.drawable.ear_new_3);
        earIds.add(R.drawable.ear_new_4);
        earIds.add(R.drawable.ear_new_5);
        earIds.add(R.drawable.ear_new_6);
        earIds.add(R.drawable.ear_new_7);
        earIds.add(R.drawable.ear_new_8);
        earIds.add(R.drawable.ear_new_9);
        earIds.add(R.drawable.ear_new_10);
        earIds.add(R.drawable.ear_1);
        earIds.add(R.drawable.ear_2);
        earIds.add(R.drawable.ear_3);
        earIds.add(R.drawable.ear_4);
        earIds.add(R.drawable.ear_5);
        earIds.add(R.drawable.ear_6);
        earIds.add(R.drawable.ear_7);
        earIds.add(R.drawable.ear_8);
        earIds.add(R.drawable.ear_9);
        earIds.add(R.drawable.ear_10);
        earIds.add(R.drawable.new_ear_1);
        earIds.add(R.drawable.new_ear_2);
        earIds.add(R.drawable.new_ear_3);
        earIds.add(R.drawable.new_ear_4);
        earIds.add(R.drawable.ear_new_20);
        earIds.add(R.drawable.ear_new_21);
        earIds.add(R.drawable.ear_new_22);
        earIds.add(R.drawable.ear_new_23);
        earIds.add(R.drawable.ear_new_24);
        earIds.add(R.drawable.ear_new_25);
        earIds.add(R.drawable.ear_new_26);
        earIds.add(R.drawable.ear_new_27);
        earIds.add(R.drawable.ear_new_28);
        earIds.add(R.drawable.ear_new_29);
        earIds.add(R.drawable.ear_new_30);
        earIds.add(R.drawable.ear_new_31);


        earIds.add(R.drawable.new_ear_5);
        earIds.add(R.drawable.new_ear_6);
        earIds.add(R.drawable.new_ear_7);
        earIds.add(R.drawable.new_ear_8);
        earIds.add(R.drawable.new_ear_9);
        earIds.add(R.drawable.new_ear_10);
        earIds.add(R.drawable.new_ear_11);
        earIds.add(R.drawable.new_ear_12);
        earIds.add(R.drawable.new_ear_13);
        earIds.add(R.drawable.new_ear_14);
        earIds.add(R.drawable.new_ear_15);
        earIds.add(R.drawable.new_ear_16);
        earIds.add(R.drawable.new_ear_17);
        earIds.add(R.drawable.new_ear_18);
        earIds.add(R.drawable.new_ear_19);
        earIds.add(R.drawable.new_ear_20);
        earIds.add(R.drawable.new_ear_21);
        earIds.add(R.drawable.new_ear_22);
        earIds.add(R.drawable.new_ear_23);
        earIds.add(R.drawable.new_ear_24);
        earIds.add(R.drawable.new_ear_25);
        earIds.add(R.drawable.new_ear_26);
        earIds.add(R.drawable.new_ear_27);
        earIds.add(R.drawable.new_ear_28);
        earIds.add(R.drawable.new_ear_29);
        earIds.add(R.drawable.new_ear_30);
        earIds.add(R.drawable.new_ear_31);
        earIds.add(R.drawable.new_ear_32);
        earIds.add(R.drawable.new_ear_33);
        earIds.add(R.drawable.new_ear_34);
        earIds.add(R.drawable.new_ear_35);
        earIds.add(R.drawable.new_ear_36);
        earIds.add(R.drawable.new_ear_37);
        earIds.add(R.drawable.new_ear_38);
        earIds.add(R.drawable.new_ear_39);
        earIds.add(R.drawable.new_ear_40);
        earIds.add(R.drawable.new_ear_41);
        earIds.add(R.drawable.new_ear_42);
    }

    // 按当前选中的类型显示对应的预览图
    private void loadPreviewImage(int position) {
        // Each branch delegates to the load method for its layer, and each of those checks bounds
        // itself. A position beyond the list size is ignored silently.
        switch (currentStyle) {
            case FACE:
                loadFace(position);
                break;
            case HAIR:
                loadHair(position);
                break;
            case EAR:
                loadEar(position);
                break;
            default:
                break;
        }
    }

    private void loadHair(int position) {
        // Positions 0–23 load for everyone. For example, position 30 with a non-VIP user opens the
        // payment page and leaves hairImage unchanged, while a VIP user sees hairIds.get(30).
        if (position < hairIds.size()) {
            if (position < 24) {
                Glide.with(this).load(hairIds.get(position)).into(this.hairImage);
            } else {
                if (LoginHelper.isVip(this)) {
                    Glide.with(this).load(hairIds.get(position)).into(this.hairImage);
                } else {
                    PayManager.getInstance().showPayPage(this);
                }
            }
        }
    }

    /**
     * Applies the same free-below-24 rule as loadHair, but to faceIds and faceImage.
     */
    private void loadFace(int position) {
        if (position < faceIds.size()) {
            if (position < 24) {
                Glide.with(this).load(faceIds.get(position)).into(this.faceImage);
            } else {
                if (LoginHelper.isVip(this)) {
                    Glide.with(this).load(faceIds.get(position)).into(this.faceImage);
                } else {
                    PayManager.getInstance().showPayPage(this);
                }
            }
        }
    }

    private void loadEar(int position) {
        // Works like loadHair, except position 0 clears earImage so the avatar has no ear layer.
        // The inner position < earIds.size() test repeats the outer one and never fails.
        if (position < earIds.size()) {
            if (position < 24) {
                if (position > 0 && position < earIds.size()) {
                    Glide.with(this).load(earIds.get(position)).into(this.earImage);
                } else {
                    earImage.setImageDrawable(null);
                }
            } else {
                if (LoginHelper.isVip(this)) {
                    if (position > 0 && position < earIds.size()) {
                        Glide.with(this).load(earIds.get(position)).into(this.earImage);
                    } else {
                        earImage.setImageDrawable(null);
                    }
                } else {
                    PayManager.getInstance().showPayPage(this);
                }
            }
        }
    }

    private void initViews() {

        // Makes the status bar transparent. The toolbar then gets a top margin equal to the
        // status-bar height so it starts below the bar, and setLightStatusBar(true) is called for
        // the light background.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#00000000"));
        RelativeLayout toolbarLayout = (RelativeLayout) findViewById(R.id.toolbarLayout);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)
                toolbarLayout.getLayoutParams();
        layoutParams1.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        toolbarLayout.setLayoutParams(layoutParams1);

        StatusBarUtil.setLightStatusBar(this, true);


        this.hairImage = (ImageView) findViewById(R.id.hairImage);
        this.faceImage = (ImageView) findViewById(R.id.faceImage);
        this.earImage = (ImageView) findViewById(R.id.earImage);
        this.hairTextView = (TextView) findViewById(R.id.hairTextView);
        this.faceTextView = (TextView) findViewById(R.id.faceTextView);
        this.earTextView = (TextView) findViewById(R.id.earTextView);
        this.saveLayout = (RelativeLayout) findViewById(R.id.saveLayout);
        this.startSaveText = (TextView) findViewById(R.id.startSaveText);

        styleLayout = (RelativeLayout) findViewById(R.id.styleLayout);
        styleRecyclerView = (RecyclerView) findViewById(R.id.styleRecyclerView);
        styleText = (TextView) findViewById(R.id.styleText);
        backView = findViewById(R.id.backView);

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter starts on hairIds because currentStyle defaults to HAIR. Every cell tap goes
        // through loadPreviewImage, so the layer it changes depends on currentStyle at tap time.
        this.gridAdapter = new StyleGridAdapter(this, hairIds, new StyleGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                loadPreviewImage(position);
            }
        });
        // Four columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(gridAdapter);

        hairTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHairTab();
            }
        });

        faceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFaceTab();
            }
        });

        earTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEarTab();
            }
        });

        // The tracking event is sent before saveHead; saveHead then makes this button unclickable
        // until the save task posts its result.
        startSaveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getApplicationContext(), "马上制作-自定义-保存");
                saveHead();
            }
        });

        styleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Both backView and styleLayout call the same toggleStylePanel, so either of them hides
        // backView and animates the panel.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleStylePanel();
            }
        });

        styleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleStylePanel();
            }
        });

        // Finishing the activity reaches onDestroy, which cancels a pending save and unregisters
        // from EventBus.
        this.findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomHeadActivity.this.finish();
            }
        });
    }

    //哪个选项，就显示那个选项的image
    private void selectHairTab() {
        // Selected tab: pink text at 15sp. The other two get grey text at 13sp. The same pattern
        // repeats in selectFaceTab and selectEarTab.
        hairTextView.setTextColor(Color.parseColor("#ff7b94"));
        faceTextView.setTextColor(Color.parseColor("#999999"));
        earTextView.setTextColor(Color.parseColor("#999999"));
        hairTextView.setTextSize(15);
        faceTextView.setTextSize(13);
        earTextView.setTextSize(13);
        this.currentStyle = StyleType.HAIR;
        // The tab state changes before the data, so a tap on the refreshed grid already goes to
        // the hair layer.
        this.gridAdapter.setData(hairIds, 0);
    }

    private void selectFaceTab() {
        hairTextView.setTextColor(Color.parseColor("#999999"));
        faceTextView.setTextColor(Color.parseColor("#ff7b94"));
        earTextView.setTextColor(Color.parseColor("#999999"));
        hairTextView.setTextSize(13);
        faceTextView.setTextSize(15);
        earTextView.setTextSize(13);
        this.currentStyle = StyleType.FACE;
        // Index 1 marks the face list for the adapter, matching the FACE case in onResume.
        this.gridAdapter.setData(faceIds, 1);
    }

    private void selectEarTab() {
        hairTextView.setTextColor(Color.parseColor("#999999"));
        faceTextView.setTextColor(Color.parseColor("#999999"));
        earTextView.setTextColor(Color.parseColor("#ff7b94"));
        hairTextView.setTextSize(13);
        faceTextView.setTextSize(13);
        earTextView.setTextSize(15);
        this.currentStyle = StyleType.EAR;
        // Index 2 marks the ear list, matching the EAR case in onResume.
        this.gridAdapter.setData(earIds, 2);
    }

    //文件保存
    private void saveHead() {
        // Blocks repeated taps during a save; onPostExecute makes the button clickable again.
        startSaveText.setClickable(false);
        // Dropping any old cache first makes getDrawingCache render what saveLayout shows now, not
        // a stale image.
        this.saveLayout.destroyDrawingCache();
        // 设置允许绘制缓冲
        this.saveLayout.setDrawingCacheEnabled(true);
        // 把当前的显示内容转化成图片
        this.headBitmap = Bitmap.createBitmap(this.saveLayout.getDrawingCache());
        // 设置不允许绘制缓冲
        this.saveLayout.setDrawingCacheEnabled(false);
        // A new save replaces an earlier one still in flight. cancel(true) may interrupt its
        // background work, and a cancelled AsyncTask skips onPostExecute, so only the newest task
        // opens SaveActivity.
        if (saveTask != null && !saveTask.isCancelled()) {
            saveTask.cancel(true);
        }
        saveTask = new SaveHeadTask();
        // AsyncTask.execute must be called on the UI thread, which is where this click handler
        // runs.
        saveTask.execute(headBitmap);
    }

    /**
     * Writes the captured bitmap through Constants.saveBitmap and then opens SaveActivity, which
     * reads the path from the "filepath" extra.
     */
    private class SaveHeadTask extends AsyncTask<Bitmap, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // A null bitmap skips the write, and onPostExecute then receives a null path.
            if (params[0] == null) {
                return null;
            }
            // Runs off the UI thread; the returned String becomes the path argument of
            // onPostExecute.
            return Constants.saveBitmap(CustomHeadActivity.this, params[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // The path goes both to the shared static SavedImage.path and to the "filepath" extra,
            // so code can read it either way.
            SavedImage.path = path;

            startSaveText.setClickable(true);

            Intent intent = new Intent(CustomHeadActivity.this, SaveActivity.class);
            intent.putExtra("filepath", path);
            startActivity(intent);
        }
    }

    private void toggleStylePanel() {
        // Animates the panel to the fixed offset dir_view_translationY, the same target on every
        // call whatever expanded holds.
        styleLayout.animate().translationY(getResources().getDimension(R.dimen.dir_view_translationY));
        backView.setVisibility(View.GONE);


        expanded = !expanded;
    }

    @Override
    protected void onDestroy() {

        // A save still running finishes its file but opens no SaveActivity for a screen that is
        // gone.
        if (saveTask != null) {
            // cancel(false) lets a running doInBackground finish but has AsyncTask call
            // onCancelled instead of onPostExecute.
            saveTask.cancel(false);
        }
        // Frees the captured bitmap's pixels when the activity goes away, unless a save is still
        // writing it. The isRecycled check keeps a bitmap from being recycled twice.
        if (headBitmap != null && !headBitmap.isRecycled() && saveTask.getStatus() == AsyncTask.Status.FINISHED) {
            headBitmap.recycle();
        }
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
