/*
 * Shows the image whose path arrives in the "filepath" extra and offers ways to pass it on. The
 * share bottom sheet hands that same path to the ShareUtils method matching the button tapped.
 * setHeadImage opens a chooser over the launch screens of whichever of three fixed apps are
 * installed. showToast reuses one styled toast for messages, and onResume shows the native-ad
 * image unless ViewUtils.isCanUseVip returns true.
 */
package com.dorvedor.AvatarMaker.Base;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShareUtils;

import java.util.ArrayList;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ad_deletebtn;
    Toast mToast;
    TextView tv_msg;
    /**
     * Replaced with a new dialog on each showSaveDialog call.
     */
    BottomSheetDialog bottomSheetDialog = null;
    private ImageView nativteAd;

    /**
     * Path taken from the launching intent; it is null if the extra is absent and is used
     * unchanged for display and for every share.
     */
    private String sharePath;
    /**
     * Rebuilt on each setHeadImage call; holds the launch intents of installed apps in a fixed
     * order.
     */
    private ArrayList<Intent> intentArrayList;

    //后台推广
    private int[] tuiaimage = new int[]{
            R.drawable.tuia1,
            R.drawable.tuia2,
            R.drawable.tuia3
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        sharePath = getIntent().getStringExtra("filepath");
        initView();
    }

    public void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.icon_image);
        // If the file can't be decoded, decodeFile gives null and the view shows no bitmap.
        imageView.setImageBitmap(BitmapFactory.decodeFile(sharePath));
        nativteAd = (ImageView) findViewById(R.id.nativeAd);
        ad_deletebtn = (ImageView) findViewById(R.id.ad_deletebtn);
        // onResume, which follows onCreate, sets the ad image's visibility again, so this hiding
        // does not last for it; the delete button stays hidden.
        nativteAd.setVisibility(View.GONE);
        ad_deletebtn.setVisibility(View.GONE);
    }

    /**
     * The View parameter fits the signature of a layout android:onClick handler and is not used.
     */
    public void settingWeChat(View view) {
        setHeadImage();
    }

    public void settingShare(View view) {
        showSaveDialog();
    }

    /**
     * This screen is not finished here.
     */
    public void backHome(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void backTOP(View view) {
        finish();
    }

    /**
     * Each call inflates a fresh sheet and wires all six of its controls to onClick.
     */
    private void showSaveDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_save_layout, null);
        RadioButton rb_wx = (RadioButton) view.findViewById(R.id.rb_wx);
        RadioButton rb_pyq = (RadioButton) view.findViewById(R.id.rb_pyq);
        RadioButton rb_qq = (RadioButton) view.findViewById(R.id.rb_qq);
        RadioButton rb_weibo = (RadioButton) view.findViewById(R.id.rb_weibo);
        Button btn_set = (Button) view.findViewById(R.id.btn_set_header_image);
        TextView tv_go_home = (TextView) view.findViewById(R.id.tv_go_home);
        rb_wx.setOnClickListener(this);
        rb_pyq.setOnClickListener(this);
        rb_qq.setOnClickListener(this);
        rb_weibo.setOnClickListener(this);
        btn_set.setOnClickListener(this);
        tv_go_home.setOnClickListener(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_wx:
                ShareUtils.shareImageToWXFriend(this, sharePath);
                break;
            case R.id.rb_pyq:
                ShareUtils.shareImageToWXTimeLine(this, sharePath);
                break;
            case R.id.rb_qq:
                ShareUtils.shareImageToQQ(this, sharePath);
                break;
            case R.id.rb_weibo:
                ShareUtils.shareImageToWeibo(this, sharePath);
                break;
            case R.id.btn_set_header_image:
                setHeadImage();
                break;
            case R.id.tv_go_home:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }


    /**
     * Example: if the first and third packages are installed, size is 2, the chooser targets the
     * first, and the extra array holds only the third. With one app installed the array is empty
     * and the extra is skipped.
     */
    private void setHeadImage() {
        try {
            intentArrayList = new ArrayList<>();
            Intent wxintent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent qqintent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            Intent wbintent = getPackageManager().getLaunchIntentForPackage("com.sina.weibo");

            if (wxintent != null) {
                intentArrayList.add(wxintent);
            }
            if (qqintent != null) {
                intentArrayList.add(qqintent);
            }
            if (wbintent != null) {
                intentArrayList.add(wbintent);
            }

            final int size = intentArrayList.size();
            if (size > 0) {
                Intent[] intents = new Intent[size - 1];
                for (int i = 1; i < size; i++) {
                    intents[i - 1] = intentArrayList.get(i);
                }
                Intent chooserIntent = Intent.createChooser(intentArrayList.get(0), "请选择 :");
                if (intents.length > 0) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                }
                startActivityForResult(chooserIntent, 100);
            } else {
                showToast("手机没有装QQ和微信哦");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the toast and its text view only on first use and afterwards just swaps the text, so
     * repeated calls reuse one toast.
     */
    void showToast(String msg) {
        if (mToast == null) {
            mToast = new Toast(this);
            mToast.setDuration(Toast.LENGTH_SHORT);
            tv_msg = new TextView(this);
            tv_msg.setTextColor(Color.WHITE);
            tv_msg.setBackgroundColor(Color.parseColor("#fa4a70"));
            tv_msg.setGravity(Gravity.CENTER);
            tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 49 dp in pixels, e.g. 98 at a density of 2.0; it is used both as the text's minimum
            // height and as the toast's offset from the top.
            int h = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, this.getResources().getDisplayMetrics()));
            tv_msg.setMinHeight(h);
            mToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, h);
            mToast.setView(tv_msg);
        }
        tv_msg.setText(msg);
        mToast.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(nativteAd == null){
            return;
        }

        // Rechecked each time the screen resumes: the ad image is hidden when isCanUseVip returns
        // true and shown otherwise.
        if(ViewUtils.isCanUseVip(this)){
            nativteAd.setVisibility(View.GONE);
        }else{
            nativteAd.setVisibility(View.VISIBLE);
        }

    }
}
