/*
 * Drives the same settings screen as a plain support Fragment. onCreateView inflates the layout,
 * wires the rows to the single onClick switch, hides the two red-dot badges when their
 * questionnaire flags are stored, and registers a receiver that hides the first badge on a
 * matching broadcast. onDestroyView unregisters that receiver from the same context. The rating
 * row opens a popup that is built once and whose buttons route back into onClick. The about-us,
 * questionnaire, shop and live rows each start an activity or a view intent.
 */
package com.dorvedor.AvatarMaker.Set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.Zhibo.LiveActivity;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.util.JDUrl;

public class FragmentD extends Fragment implements View.OnClickListener {

    /**
     * Set to the hosting activity in onCreateView and used after that for preferences, the
     * receiver, intents and the popup; it is null until the view is created.
     */
    private Context context;

    /**
     * Built on the first showComment call and reused; it stays null until then.
     */
    private PopupWindow commentPop;
    private View commentView;
    /**
     * Registered in onCreateView and unregistered in onDestroyView; the two calls must stay
     * paired.
     */
    private MybroadcastReceiver mReceiver;
    /**
     * Kept as a field after being hidden because the popup is anchored to it.
     */
    private ImageView common_back;
    private TextView pop_tv_comment, pop_tv_fuc;
    private TextView tv_redPoint, tv_redPoint_;

    /**
     * A factory that takes no arguments; no Bundle is attached.
     */
    public static FragmentD newInstance() {
        FragmentD fragment = new FragmentD();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment4, container, false);

        common_back = (ImageView) view.findViewById(R.id.common_back);
        // The view is hidden but stays attached, so it can still anchor the popup.
        common_back.setVisibility(View.GONE);
        TextView common_title = (TextView) view.findViewById(R.id.common_title);
        common_title.setText(R.string.Settings);

        LinearLayout ll_dianzan = (LinearLayout) view.findViewById(R.id.ll_dianzan);
        RelativeLayout rl_reflect = (RelativeLayout) view.findViewById(R.id.rl_reflect);
        LinearLayout ll_aboutUs = (LinearLayout) view.findViewById(R.id.ll_aboutUs);
        LinearLayout ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);
        LinearLayout ll_vip = (LinearLayout) view.findViewById(R.id.ll_vip);
        LinearLayout ll_zhibo = (LinearLayout) view.findViewById(R.id.ll_zhibo);

        RelativeLayout rl_check = (RelativeLayout) view.findViewById(R.id.rl_check);
        tv_redPoint = (TextView) view.findViewById(R.id.tv_redPoint);
        tv_redPoint_ = (TextView) view.findViewById(R.id.tv_redPoint_);

        // These rows share this fragment as their listener, and onClick dispatches by view id.
        ll_dianzan.setOnClickListener(this);
        rl_reflect.setOnClickListener(this);
        ll_aboutUs.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        rl_check.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_zhibo.setOnClickListener(this);

        // Must be assigned before the preference read below, which uses it.
        context = getActivity();
        SharedPreferences sp = context.getSharedPreferences("Questionnaire", Context.MODE_PRIVATE);
        boolean hasCommit = sp.getBoolean("hasCommit", false);
        // Missing keys default to false, leaving both badges visible.
        boolean hasCommit_ = sp.getBoolean("hasCommit_", false);
        if (hasCommit) {
            tv_redPoint.setVisibility(View.INVISIBLE);
        }
        if (hasCommit_){
            tv_redPoint_.setVisibility(View.INVISIBLE);
        }

        mReceiver = new MybroadcastReceiver();
        // Only broadcasts with exactly this action reach the receiver.
        context.registerReceiver(mReceiver, new IntentFilter("com.dorvedor.ringshow.animalvoice.fragment.Fragment4"));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, on the same context; a view made anew
        // registers again.
        context.unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dianzan:
                showComment();
                break;
            case R.id.ll_aboutUs:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.rl_reflect:
                // Hides the badge for this view only; no preference is written, so a new view
                // shows it again unless hasCommit_ is stored.
                tv_redPoint_.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_check://问卷调查
                startActivity(new Intent(context, WenJuanActivity.class));
                break;
            // These ids exist only on the popup's views, which get this listener after commentPop
            // is assigned, so commentPop is non-null here.
            case R.id.pop_tv_comment:
                String packageName = context.getPackageName();
                // An empty market package leaves the choice of store to the system.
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

            case R.id.ll_zhibo:
                startActivity(new Intent(context, LiveActivity.class));
                break;

        }
    }

    /**
     * 评论弹窗
     */
    private void showComment() {
        // The first call builds and wires the popup; later calls reuse it.
        if (commentPop == null) {
            commentView = LayoutInflater.from(context).inflate(R.layout.pop_comment, null);
            commentPop = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop_tv_comment = (TextView) commentView.findViewById(R.id.pop_tv_comment);
            pop_tv_fuc = (TextView) commentView.findViewById(R.id.pop_tv_fuc);

            pop_tv_comment.setOnClickListener(this);
            pop_tv_fuc.setOnClickListener(this);
            // Restores full window opacity when the popup closes.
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
        // Dims the window to 0.7 alpha; the cast requires the host activity to be MainActivity.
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
            // A null or empty package returns early.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the URI, the start throws and the catch below only logs it.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goEmail() {
        // Builds a plain-text send intent with a fixed recipient and body, offered through a
        // chooser.
        Intent it = new Intent(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        it.putExtra(Intent.EXTRA_TEXT, "如有问题，请反馈到 feedback@mail.example！"); // 正文
        it.setType("text/plain");
        startActivity(Intent.createChooser(it, "Choose Email Client"));
    }

    private class MybroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides the questionnaire badge for the registered action without checking the stored
            // flag.
            tv_redPoint.setVisibility(View.INVISIBLE);
        }
    }
}
