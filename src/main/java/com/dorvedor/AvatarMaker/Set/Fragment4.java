/*
 * Drives a settings screen. initData finds the rows, routes every tap to the single onClick
 * switch, and hides the two red-dot badges when their questionnaire flags are stored. A receiver
 * registered in initData and unregistered in onDestroyView hides the first badge when a matching
 * broadcast arrives. The rating row opens a popup that is built once, and its two buttons feed
 * back into the same onClick. The no-ads row either shows a notice that ads are already removed or
 * runs a payment through the shared pay config, which records the purchase on success.
 */
package com.dorvedor.AvatarMaker.Set;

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

import com.cysano.alipaycommon.activity.VipActivity;
import com.cysano.alipaycommon.base.AliPayCommonConfig;
import com.cysano.alipaycommon.base.PayCallBack;
import com.cysano.alipaycommon.utils.VipUtils;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.weight.VipDialog;
import com.dorvedor.AvatarMaker.Zhibo.LiveActivity;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.base.BaseFragment;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.util.JDUrl;

public class Fragment4 extends BaseFragment implements View.OnClickListener {

    /**
     * Built on the first showComment call and reused after that; it stays null until then.
     */
    private PopupWindow commentPop;
    private View commentView;
    /**
     * Created and registered in initData and unregistered in onDestroyView; the two calls must
     * stay paired, because unregisterReceiver throws for a receiver that is not registered.
     */
    private MybroadcastReceiver mReceiver;
    /**
     * Kept as a field after being hidden because showComment anchors the popup to it.
     */
    private ImageView common_back;
    private TextView pop_tv_comment, pop_tv_fuc;
    /**
     * tv_redPoint is hidden by its stored flag or by the broadcast; tv_redPoint_ is hidden by its
     * stored flag or by a tap on the reflect row.
     */
    private TextView tv_redPoint, tv_redPoint_;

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
        // The view is hidden but stays attached to the window, so it can still serve as the popup
        // anchor in showComment.
        common_back.setVisibility(View.GONE);
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText(R.string.Settings);

        LinearLayout ll_dianzan = (LinearLayout) findViewById(R.id.ll_dianzan);
        RelativeLayout rl_reflect = (RelativeLayout) findViewById(R.id.rl_reflect);
        LinearLayout ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        LinearLayout ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
        LinearLayout ll_zhibo = (LinearLayout) findViewById(R.id.ll_zhibo);

        LinearLayout ll_noads = (LinearLayout) findViewById(R.id.ll_noads);


        RelativeLayout rl_check = (RelativeLayout) findViewById(R.id.rl_check);
        tv_redPoint = (TextView) findViewById(R.id.tv_redPoint);
        tv_redPoint_ = (TextView) findViewById(R.id.tv_redPoint_);

        // Every row shares this fragment as its listener, and onClick dispatches by view id.
        ll_dianzan.setOnClickListener(this);
        rl_reflect.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        rl_check.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_zhibo.setOnClickListener(this);
        ll_noads.setOnClickListener(this);

        // Missing keys default to false, so both badges stay visible until their flags are written
        // as true.
        SharedPreferences sp = context.getSharedPreferences("Questionnaire", Context.MODE_PRIVATE);
        boolean hasCommit = sp.getBoolean("hasCommit", false);
        boolean hasCommit_ = sp.getBoolean("hasCommit_", false);
        if (hasCommit) {
            tv_redPoint.setVisibility(View.INVISIBLE);
        }
        if (hasCommit_){
            tv_redPoint_.setVisibility(View.INVISIBLE);
        }


        mReceiver = new MybroadcastReceiver();
        // Points context at the hosting activity before registering, so onDestroyView unregisters
        // from the same object; showComment also casts this context to MainActivity.
        context = getActivity();
        // The action string is the only filter, so only broadcasts with exactly this action reach
        // the receiver.
        context.registerReceiver(mReceiver, new IntentFilter("com.dorvedor.ringshow.animalvoice.fragment.Fragment4"));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, and uses the same context; a view made anew
        // registers again.
        context.unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dianzan:
                showComment();
                break;
            case R.id.rl_reflect:
                // Hides the badge for this view only; no preference is written here, so a new view
                // shows the badge again unless hasCommit_ is already stored.
                tv_redPoint_.setVisibility(View.INVISIBLE);
                break;

            case R.id.rl_check://问卷调查
                startActivity(new Intent(context, WenJuanActivity.class));
                break;
            // These ids belong to the popup's views, which get this listener only in showComment
            // after commentPop is assigned, so commentPop is non-null in both cases.
            case R.id.pop_tv_comment:
                String packageName = context.getPackageName();
                // An empty market package lets the system choose which store handles the request.
                launchAppDetail(packageName, "");
                commentPop.dismiss();
                break;
            case R.id.pop_tv_fuc:
                commentPop.dismiss();
                break;
            case R.id.ll_shop:
                Intent intent = new Intent();
                intent.setData(Uri.parse(JDUrl.JDUrl));//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent); //启动浏览器
                break;

            case R.id.ll_vip:
                Intent vipIntent = new Intent(context, VipActivity.class);
                vipIntent.putExtra("typestate", getContext().getString(R.string.vipstate));
                vipIntent.putExtra("typeDes", getString(R.string.vipDes));
                startActivity(vipIntent);
                break;
            case R.id.ll_noads:
                // A stored purchase leads straight to a notice; otherwise a dialog offers the
                // payment.
                if (VipUtils.getNoads()) {
                    Toast.makeText(getActivity(), "已经移除应用内广告", Toast.LENGTH_SHORT).show();
                } else {
                    VipDialog.Builder builder = new VipDialog.Builder(getContext());
                    // The negative button starts the payment: it closes the dialog, calls
                    // MainActivity.AdsDissmiss, then passes the description, the 6.0 amount, the
                    // activity and a callback to the shared pay config.
                    builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.AdsDissmiss();
                            AliPayCommonConfig.sharedCommonConfig.pay(getString(R.string.noadsDes), 6.0, getActivity(), new PayCallBack() {
                                @Override
                                public void paySuccess() {
                                    // Records the purchase, so the getNoads check above takes the
                                    // notice branch on the next tap.
                                    VipUtils.setNoAds();
                                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                                    MainActivity.AdsDissmiss();
                                }

                                @Override
                                public void payFailure(String errorCode) {
                                    // The error code is appended to the toast text as given, and
                                    // nothing is recorded on failure.
                                    Toast.makeText(getActivity(), "支付失败" + errorCode, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    // This listener is empty, so the positive button starts no action of its own.
                    builder.setPositionButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.ll_zhibo:
                startActivity(new Intent(context, LiveActivity.class));
                break;
        }
    }

    /**
     * 评论弹窗
     */
    private void showComment() {
        // The first call builds and wires the popup; later calls only dim the window and show the
        // same instance.
        if (commentPop == null) {
            commentView = LayoutInflater.from(context).inflate(R.layout.pop_comment, null);
            // The final true makes the popup focusable, so it takes key and touch focus while it
            // is shown.
            commentPop = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop_tv_comment = (TextView) commentView.findViewById(R.id.pop_tv_comment);
            pop_tv_fuc = (TextView) commentView.findViewById(R.id.pop_tv_fuc);

            pop_tv_comment.setOnClickListener(this);
            pop_tv_fuc.setOnClickListener(this);
            // Restores full opacity however the popup closes, undoing the dimming applied below.
            commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Window window = ((MainActivity) context).getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.alpha = 1.0f;
                    window.setAttributes(wl);
                }
            });
            commentPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Dims the activity window to 0.7 alpha while the popup is up; the cast requires the host
        // activity to be MainActivity.
        Window window = ((MainActivity) context).getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.7f;
        window.setAttributes(wl);
        // The anchor supplies the window token; the popup is centered with no offset.
        commentPop.showAtLocation(common_back, Gravity.CENTER | Gravity.CENTER, 0, 0);
    }


    // 前往应用商店详情页，marketPkg 为空时由系统选择市场
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // A null or empty package returns early without starting anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets the store open in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the market URI, the start throws, and the catch below logs the
            // error, so nothing visible happens.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goEmail() {
        // Builds a plain-text send intent with a fixed recipient and body, then lets the user pick
        // a client through a chooser.
        Intent it = new Intent(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        it.putExtra(Intent.EXTRA_TEXT, "如有问题，请反馈到 feedback@mail.example！"); // 正文
        it.setType("text/plain");
        startActivity(Intent.createChooser(it, "Choose Email Client"));
    }

    /**
     * An inner class, so it can reach the fragment's badge field.
     */
    private class MybroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs only for the registered action and hides the questionnaire badge without
            // checking the stored flag.
            tv_redPoint.setVisibility(View.INVISIBLE);
        }
    }
}
