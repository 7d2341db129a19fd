/*
 * Hosts the app's four main pages in a swipeable pager with four tab buttons, gates interaction on
 * storage and camera permissions, and routes a picked photo into ImageEditActivity. The tab
 * buttons and onPageSelected both keep exactly one button selected to match the current page,
 * whichever way the page changes. Permission requests go through AndPermission with listener as
 * the callback. The request code decides what happens on success, and CAMERA_REQUEST_CODE is
 * reused as the picker's activity request code so onActivityResult can pick up its result. The
 * screen also gives the base class a banner container, shown or hidden in onResume, and null for
 * every other ad slot.
 */
package com.dorvedor.AvatarMaker.Base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cysano.common.BaseActivity;
import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.ImageSelector.MultiImageSelector;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.weight.CustomViewPager;
import com.dorvedor.AvatarMaker.fragment.FragmentFaxian;
import com.dorvedor.AvatarMaker.fragment.FragmentSheZhi;
import com.dorvedor.AvatarMaker.fragment.FragmentZuoPing;
import com.dorvedor.AvatarMaker.fragment.OppoHomeFragment;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pager holding the four pages, at indexes 0 to 3 in the order setupViewPager adds them.
     */
    private CustomViewPager viewPager;

    //4个主页按钮
    private Button btn1;

    private Button btn2;

    private Button btn3;

    private Button btn4;

    private Button btnStartMake;

    /**
     * Serves both as the AndPermission request code for the camera flow and as the picker
     * activity's request code, so onSucceed and onActivityResult both switch on it.
     */
    public static final int CAMERA_REQUEST_CODE = 101;

    /**
     * Request code for permission requests made outside the camera flow; a grant under it triggers
     * nothing further in onSucceed.
     */
    public static final int STORAGE_REQUEST_CODE = 102;

    private ImageView iv_adclose; // 广告关闭按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // An empty VM policy is installed, so file:// URIs are not reported
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        ViewUtils.initNotice(this);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // With four pages, a limit of 3 keeps every other page within range, so all four stay
        // created whichever one is showing.
        viewPager.setOffscreenPageLimit(3);
        btn1 = (Button) findViewById(R.id.shouye_1);
        btn2 = (Button) findViewById(R.id.shouye_2);
        btn3 = (Button) findViewById(R.id.shouye_3);
        btn4 = (Button) findViewById(R.id.shouye_4);
        btnStartMake = (Button) findViewById(R.id.btn_start_make);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btnStartMake.setOnClickListener(this);
        // Page 0 is the starting page, so its button starts selected.
        btn1.setSelected(true);
        btn2.setSelected(false);
        btn3.setSelected(false);
        btn4.setSelected(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab selection in step when the page changes by swiping as well as by
                // clicking; a position outside 0 to 3 leaves the selection as it was.
                if (position == 0) {
                    btn1.setSelected(true);
                    btn2.setSelected(false);
                    btn3.setSelected(false);
                    btn4.setSelected(false);
                } else if (position == 1) {
                    btn1.setSelected(false);
                    btn2.setSelected(true);
                    btn3.setSelected(false);
                    btn4.setSelected(false);
                } else if (position == 2) {
                    btn1.setSelected(false);
                    btn2.setSelected(false);
                    btn3.setSelected(true);
                    btn4.setSelected(false);
                } else if (position == 3) {
                    btn1.setSelected(false);
                    btn2.setSelected(false);
                    btn3.setSelected(false);
                    btn4.setSelected(true);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setupViewPager(viewPager);

        // At launch, asks for storage and camera together if any of them is missing; a grant here
        // has no follow-up action.
        getStoragePerssiom();

        iv_adclose  = (ImageView) findViewById(R.id.iv_adclose);  // 广告关闭按钮
        // The ad close button starts hidden.
        iv_adclose.setVisibility(View.GONE);
        showBannerAd();
    }

    private void requestPermission() {
        if (!AndPermission.hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "请给予读写权限", Toast.LENGTH_SHORT).show();
            AndPermission.with(this)
                    .requestCode(STORAGE_REQUEST_CODE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(listener)
                    .start();
        }
    }


    /**
     * Cached by getBannerView; it stays null until that method has run, and until then onResume
     * leaves the banner alone.
     */
    private RelativeLayout bannerViewContainer;

    @Override
    protected void onResume() {
        super.onResume();
        if(bannerViewContainer == null){
            return;
        }
        // Rechecked on every return to this screen: the banner area is hidden when isCanUseVip
        // returns true and shown otherwise.
        if(ViewUtils.isCanUseVip(this)){
            bannerViewContainer.setVisibility(View.GONE);
        }else{
            bannerViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds pages in tab order, so adapter position n must match the button that calls
     * setCurrentItem(n). Reordering these lines means changing onClick and onPageSelected too.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(OppoHomeFragment.newInstance());
        adapter.addFragment(FragmentFaxian.newInstance());
        adapter.addFragment(FragmentZuoPing.newInstance());
        adapter.addFragment(new FragmentSheZhi());
        viewPager.setAdapter(adapter);
    }


    //响应点击
    @Override
    public void onClick(View v) {
        // Every click, tab buttons included, first needs all three permissions. If any is missing,
        // it requests them under STORAGE_REQUEST_CODE and returns, so the click is dropped and
        // must be repeated after granting.
        if (!AndPermission.hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            Toast.makeText(this, "请给予读写权限", Toast.LENGTH_SHORT).show();
            AndPermission.with(this)
                    .requestCode(STORAGE_REQUEST_CODE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .callback(listener)
                    .start();
            return;
        }
        switch (v.getId()) {
            case R.id.shouye_1:
                btn1.setSelected(true);
                btn2.setSelected(false);
                btn3.setSelected(false);
                btn4.setSelected(false);
                // false switches without the scroll animation; when the page changes,
                // onPageSelected still fires and sets the same selection.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.shouye_2:
                btn1.setSelected(false);
                btn2.setSelected(true);
                btn3.setSelected(false);
                btn4.setSelected(false);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.btn_start_make:
                // Opens the picker, asking for the camera and storage permissions first if needed.
                getCameraPerssiom();
                break;
            case R.id.shouye_3:
                btn1.setSelected(false);
                btn2.setSelected(false);
                btn3.setSelected(true);
                btn4.setSelected(false);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.shouye_4:
                btn1.setSelected(false);
                btn2.setSelected(false);
                btn3.setSelected(false);
                btn4.setSelected(true);
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * Shared callback for every AndPermission request here; the request code tells which flow
     * asked.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // Camera flow granted: opens the single-image picker with a camera option, and
                    // its result arrives in onActivityResult.
                    MultiImageSelector.create().single().showCamera(true).start(MainActivity.this, CAMERA_REQUEST_CODE);
                    break;
                case STORAGE_REQUEST_CODE:
                    break;
            }

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Any denial, whatever the request code, only shows a message.
            Toast.makeText(MainActivity.this, R.string.permissions_die_easy_photos, Toast.LENGTH_SHORT).show();
            return;
        }
    };

    /**
     * If the three permissions are already held, the picker opens at once. Otherwise the listener
     * opens it after a grant, so both paths end in the same start call.
     */
    private void getCameraPerssiom() {
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MultiImageSelector.create().single().showCamera(true).start(this, CAMERA_REQUEST_CODE);
        } else {
            AndPermission.with(this)
                    .requestCode(CAMERA_REQUEST_CODE)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(listener)
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result, whether this screen or OppoHomeFragment (its code in the low 16 bits) started it
        if ((requestCode & 0xffff) == CAMERA_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, ImageEditActivity.class);
            // The template id is read from a static field of OppoHomeFragment, not from the result
            // intent.
            intent.putExtra(ImageEditActivity.MOBANID, OppoHomeFragment.imageId);
            // Only the first returned path is used, matching the single() mode the picker was
            // started in.
            intent.putExtra(ImageEditActivity.PHOTO, data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT).get(0));
            startActivity(intent);
        }
    }

    private void getStoragePerssiom() {
        if (!AndPermission.hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            AndPermission.with(this)
                    .requestCode(STORAGE_REQUEST_CODE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .callback(listener)
                    .start();
            return;
        }
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: a press at time t after more than 2000 ms shows the hint and stores t.
                // A press at t+1500 exits, while one at t+2500 shows the hint again and stores
                // t+2500.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(MainActivity.this, getString(R.string.text_tuichu), Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    // A second press within 2000 ms ends the whole process, not just this
                    // activity.
                    System.exit(0);
                }
                break;
        }
        // Keys other than back fall through to the default handling.
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Looks up the banner container once and caches it, so onResume can toggle it later.
     */
    @Override
    public ViewGroup getBannerView() {
        Log.i("demo","广告2");
        if(bannerViewContainer == null){
            bannerViewContainer = (RelativeLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        Log.i("demo","广告1");
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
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

}
