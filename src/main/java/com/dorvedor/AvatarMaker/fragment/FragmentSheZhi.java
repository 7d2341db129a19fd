/*
 * Builds the settings tab: initData finds each row and sends its clicks to onClick, which uses the
 * view id to open login, VIP, a mini-program, the paid no-ads dialog, a shop link, the store page,
 * feedback or a questionnaire. Two red-dot badges start hidden or shown from flags in the
 * "Questionnaire" preferences. A receiver registered in initData and unregistered in onDestroy can
 * later hide the first badge. onResume rewrites the login row from the "user_info" preferences
 * each time the fragment comes back, so the label follows a login made in LoginActivity. removeAd
 * either toasts that no-ads is already bought or opens a dialog whose button starts a payment.
 */
package com.dorvedor.AvatarMaker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysano.alipaycommon.base.AliPayCommonConfig;
import com.cysano.alipaycommon.base.PayCallBack;
import com.cysano.common.feedback.activity.FeedbackInputActivity;
import com.cysano.login.activity.LoginActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.Router;
import com.dorvedor.AvatarMaker.Set.WenJuanActivity;
import com.dorvedor.AvatarMaker.ShouYe.weight.VipDialog;
import com.dorvedor.AvatarMaker.WxUtils;
import com.dorvedor.AvatarMaker.utils.VipUtils;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.base.BaseFragment;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.util.JDUrl;

public class FragmentSheZhi extends BaseFragment implements View.OnClickListener {
    /**
     * Created and registered in initData and unregistered in onDestroy; the two calls must stay
     * paired, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private MybroadcastReceiver mReceiver;
    private TextView tv_redPoint;
    private TextView tv_redPoint_;
    private ImageView common_back;

    /**
     * The popup and its views are built lazily on the first showComment call and reused on later
     * calls.
     */
    private PopupWindow commentPop;
    private View commentView;
    private TextView pop_tv_comment;
    private TextView pop_tv_fuc;
    /**
     * Recreated on every tap of the mini-program row and read by isSupportWxPay, so that method
     * may only run after this assignment.
     */
    private IWXAPI iwxapi;
    private LinearLayout loginItem;
    private TextView loginText;


    @Override
    protected int setContentView() {
        return R.layout.fragment4;
    }

    @Override
    protected void startLoad() {

    }

    @Override
    protected void initData() {
        common_back = (ImageView) findViewById(R.id.common_back);
        // Hidden from view, yet still used as the anchor view that showComment passes to
        // showAtLocation.
        common_back.setVisibility(View.GONE);
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText(R.string.Settings);

        LinearLayout ll_dianzan = (LinearLayout) findViewById(R.id.ll_dianzan);
        RelativeLayout rl_reflect = (RelativeLayout) findViewById(R.id.rl_reflect);
        LinearLayout ll_shop = findViewById(R.id.ll_shop);
        LinearLayout ll_vip = findViewById(R.id.ll_vip);
        LinearLayout ll_noads = findViewById(R.id.ll_noads);
        LinearLayout ll_wxEntrance = findViewById(R.id.ll_wxEntrance);

        RelativeLayout rl_check = findViewById(R.id.rl_check);
        tv_redPoint = (TextView) findViewById(R.id.tv_redPoint);
        tv_redPoint_ = (TextView) findViewById(R.id.tv_redPoint_);
        ll_dianzan.setOnClickListener(this);
        rl_reflect.setOnClickListener(this);
        ll_wxEntrance.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        rl_check.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_noads.setOnClickListener(this);
        // Both flags default to false, so on first use both badges stay visible until a flag is
        // stored as true.
        SharedPreferences sp = context.getSharedPreferences("Questionnaire", Context.MODE_PRIVATE);
        boolean hasCommit = sp.getBoolean("hasCommit", false);
        boolean hasCommit_ = sp.getBoolean("hasCommit_", false);
        if (hasCommit) {
            tv_redPoint.setVisibility(View.INVISIBLE);
        }
        if (hasCommit_) {
            tv_redPoint_.setVisibility(View.INVISIBLE);
        }


        mReceiver = new MybroadcastReceiver();
        context = getActivity();
        // MybroadcastReceiver hides only tv_redPoint; tv_redPoint_ changes only through its
        // preference flag on the next initData.
        context.registerReceiver(mReceiver, new IntentFilter("com.dorvedor.ringshow.animalvoice.fragment.FragmentSheZhi"));
        ll_wxEntrance.setVisibility(View.VISIBLE);
        loginItem = findViewById(R.id.loginItem);
        loginItem.setOnClickListener(this);
        loginText = findViewById(R.id.loginText);

    }

    @Override
    public void onResume() {
        super.onResume();

        // When logged in, the stored mobile is put in brackets after the label; a missing value
        // gives "[ID：]".
        if (SPUtils.getInstance("user_info").getBoolean("isLogin", false)) {
            loginText.setText(getString(R.string.login_ok) + "[ID：" + SPUtils.getInstance("user_info").getString("mobile", "") + "]");
        } else {
            loginText.setText(getString(R.string.login_info));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginItem:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

            case R.id.ll_vip:
                // 进入VIP页面
                Router.navigateToVipActivity(context);
                break;

            case R.id.ll_wxEntrance:
                // The client handle is built with a null app id; here it is used only to read the
                // installed client's supported API level.
                iwxapi = WXAPIFactory.createWXAPI(context, null);
                // When the check fails, a toast is shown and break skips WxUtils.toWxProgram.
                if (!isSupportWxPay()) {
                    ToastUtils.showShort("您还没有安装微信客户端");
                    break;
                }
                WxUtils.toWxProgram();

                break;
            case R.id.ll_noads:
                removeAd();
                break;

            case R.id.ll_shop:
                Intent intent = new Intent();
                intent.setData(Uri.parse(JDUrl.JDUrl));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                break;

            case R.id.ll_dianzan:
                final String packageName = context.getPackageName();
                // An empty market package leaves the choice of store app to the system.
                launchAppDetail(packageName, "");
                break;
            case R.id.rl_reflect:

                startActivity(new Intent(context, FeedbackInputActivity.class));
                break;
            case R.id.rl_check:
                startActivity(new Intent(context, WenJuanActivity.class));
                break;

            default:
                break;
        }
    }

    // 微信客户端支持的最低API版本
    private boolean isSupportWxPay() {
        // True only when the reported level is at least the fixed minimum; iwxapi must already be
        // set by the ll_wxEntrance branch.
        return iwxapi.getWXAppSupportAPI() >= 570425345;
    }


    /**
     * Early return when VipUtils says no-ads is bought. Otherwise a VipDialog opens: its negative
     * button starts the payment and its positive button only closes it. Both buttons get empty
     * labels.
     */
    void removeAd() {
        // The remove-ads row's flow of Set/Fragment4 (its MainActivity.AdsDissmiss calls left out: no
        // ads show here): no-ads already bought, only a toast.
        if (VipUtils.getNoads()) {
            Toast.makeText(getActivity(), "已经移除应用内广告", Toast.LENGTH_SHORT).show();
            return;
        }
        VipDialog.Builder builder = new VipDialog.Builder(getContext());
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Pays 6.0 with the no-ads description as the item text. On success,
                // VipUtils.setNoAds stores the flag that the check at the top of removeAd reads on
                // the next tap.
                AliPayCommonConfig.sharedCommonConfig.pay(getString(R.string.noadsDes), 6.0, getActivity(), new PayCallBack() {
                    @Override
                    public void paySuccess() {
                        VipUtils.setNoAds();
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void payFailure(String errorCode) {
                        // The error code is appended directly after the failure text, with no
                        // separator.
                        Toast.makeText(getActivity(), "支付失败" + errorCode, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        builder.setPositionButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * 显示点评对话框
     */
    private void showComment() {
        if (commentPop == null) {
            commentView = LayoutInflater.from(context).inflate(R.layout.pop_comment, null);
            // Full width, height wrapped to content, focusable so the back key dismisses it.
            commentPop = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            pop_tv_comment = (TextView) commentView.findViewById(R.id.pop_tv_comment);
            pop_tv_fuc = (TextView) commentView.findViewById(R.id.pop_tv_fuc);

            pop_tv_comment.setOnClickListener(this);
            pop_tv_fuc.setOnClickListener(this);

            commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    // context must be a MainActivity here, or the cast throws ClassCastException.
                    Window window = ((MainActivity) context).getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.alpha = 1.0f;
                    window.setAttributes(wl);
                }
            });

            // A non-null background lets a touch outside the popup dismiss it on older platform
            // versions, and that dismissal triggers the alpha reset above.
            commentPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window = ((MainActivity) context).getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Dims the whole host window to 0.7 while the popup shows; the dismiss listener puts it
        // back to 1.0, so the two settings must change together.
        wl.alpha = 0.7f;
        window.setAttributes(wl);
        commentPop.showAtLocation(common_back, Gravity.CENTER, 0, 0);
    }


    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // A null or empty package returns without launching anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            // NEW_TASK starts the store activity in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goEmail() {
        // Builds a plain-text send intent with one recipient and a preset body, and always routes
        // it through a chooser so the user picks the mail app.
        Intent it = new Intent(Intent.ACTION_SEND);
        it.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        it.putExtra(android.content.Intent.EXTRA_TEXT, "如有问题，请反馈到 feedback@mail.example！");
        it.setType("text/plain");
        startActivity(Intent.createChooser(it, "Choose Email Client"));
    }


    /**
     * An inner, non-static class, so onReceive can reach the fragment's tv_redPoint; the received
     * intent's content is ignored.
     */
    private class MybroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            tv_redPoint.setVisibility(View.INVISIBLE);
        }
    }

}
