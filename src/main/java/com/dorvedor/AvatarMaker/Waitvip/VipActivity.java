/*
 * Shows the VIP subscription screen, where the user picks a monthly, quarterly or yearly plan and
 * pays through a shared payment config. onCreate binds the views and reflects any plan already
 * bought. It then fetches prices asynchronously, and a successful fetch overwrites both the
 * on-screen labels and the static price fields that the payment call reads. A buy button maps to a
 * subject string, checks the network and the lifetime flag, and then hands off to PayCommonConfig
 * with payCallBack. On success that callback updates the ad flags; on failure it maps the error
 * code to a toast, and one code also opens a feedback dialog whose answer is sent to StatService.
 */
package com.dorvedor.AvatarMaker.Waitvip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysano.common.CommonConfig;
import com.cysano.http.RetrofitManager;
import com.cysano.login.jobcreator.TokenSyncJob;
import com.cysano.login.utils.ViewUtils;
import com.cysano.paycommon.PayCommonConfig;
import com.cysano.paycommon.aliPay.PayCallBack;
import com.cysano.paycommon.payUtils.LocalDataUtil.LocalDataUtil;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.refrofit.PriceService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VipActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "VipActivity --- ";
    /**
     * Yearly price used only when the promotion header is tapped; it overwrites the shared static
     * year price, so the regular price must be restored before a normal yearly purchase.
     */
    private static final double year_promotion_price = 5.0;

    private ImageView headerImageView;
    private RelativeLayout rl_vip_month, rl_vip_season, rl_vip_year;
    private LinearLayout promotionMsgLayout;
    private TextView tv_purchase_description;
    private TextView vipTipText;

    private TextView tv_price_month1, tv_price_season, tv_price_year;

    private TextView monthBtn;
    private TextView seasonBtn;
    private TextView yearBtn;

    private TextView tv_original_price_month, tv_original_price_season, tv_original_price_year;

    Dialog mPayCancelDialog;
    EditText etOthers;
    TextView tvWuCaoZuo, tvJiaGeGao, tvHuoDong, tvBuMai;
    Toast mToast;
    TextView tv_msg;
    Retrofit retrofit;
    /**
     * Remember the last reason picked in the cancel dialog; they are never cleared, so a later
     * submit can resend an earlier choice.
     */
    String eventId, eventTag;
    private double monthCount = 2.99;          //如果在服务器上无法拿到价格数据，则采取默认值
    private double seasonCount = 5.99;
    private double yearCount = 12.99;

    /**
     * Copy of the regular yearly price that survives the promotion overwriting
     * PayCommonConfig.ONEYEAR_PRICE; the year button writes it back before paying.
     */
    private double cacheYearCount = 12.99;

    /**
     * Plan code read by alipay(): 2 is month, 3 is quarter, 4 is year, and the default matches the
     * month row selected in initViews.
     */
    private int chooseVipTime = 2;
    private String subject = "";
    /**
     * Result handler passed into the payment call; it runs after the external payment flow reports
     * back.
     */
    private PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess() {
            // Logged-in users get a token sync and a one-time dialog; guests only see a toast and
            // the new deadline, since no account sync applies.
            if (SPUtils.getInstance("user_info").getBoolean("isLogin", false)) {
                TokenSyncJob.runTokenJobImmediately();
                LocalDataUtil.sharedLocalUtil.showDialog(VipActivity.this, getString(R.string.dialog9));        //购买成功一次性弹窗功能
            } else {
                ToastUtils.showShort("您已成功订阅VIP服务！");
                vipTipText.setText("订阅截至日期:" + PayCommonConfig.sharedCommonConfig.getDeadTime(VipActivity.this));
            }


            //根据VIP状态设置广告显示
            if (ViewUtils.isCanUseVip(VipActivity.this)) {
                CommonConfig.sharedCommonConfig.isShowOtherAd = false;
                CommonConfig.sharedCommonConfig.isShowSplash = true;
            } else {
                CommonConfig.sharedCommonConfig.isShowOtherAd = true;
                CommonConfig.sharedCommonConfig.isShowSplash = true;
            }
        }

        @Override
        public void payFailure(String errorCode) {

            ToastUtils.showShort("订阅VIP服务失败！");
            // The toast above always appears first, and handelError then adds a code-specific
            // message.
            handelError(errorCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initViews();
        // updateUI must run after initViews, because it changes the selection state that initViews
        // sets.
        updateUI();

        if (ViewUtils.isCanUseVip(VipActivity.this)) {
            promotionMsgLayout.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.vip_normal_header).into(headerImageView);
        } else {
            promotionMsgLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.vip_promotion_header).into(headerImageView);
            // Only non-VIP users get a clickable header, and it buys a year at the promotion price
            // straight away, skipping the plan buttons.
            headerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayCommonConfig.ONEYEAR_PRICE = year_promotion_price;
                    alipay("oneYear");
                }
            });
        }
        try {
            // The request is asynchronous; this catch only covers errors thrown while building or
            // enqueuing it, and the defaults stay in effect until a response arrives.
            requestPrice(RetrofitManager.hostFor("https://raw.githubusercontent.com/"));
        } catch (Exception e) {
            showToast(e.getLocalizedMessage());
        }
    }

    void initViews() {
        rl_vip_month = (RelativeLayout) findViewById(R.id.rl_vip_month);
        rl_vip_season = (RelativeLayout) findViewById(R.id.rl_vip_season);
        rl_vip_year = (RelativeLayout) findViewById(R.id.rl_vip_year);
        tv_purchase_description = (TextView) findViewById(R.id.tv_purchase_description);

        tv_price_month1 = (TextView) findViewById(R.id.tv_price_month1);
        tv_price_season = (TextView) findViewById(R.id.tv_price_season);
        tv_price_year = (TextView) findViewById(R.id.tv_price_year);

        tv_original_price_month = (TextView) findViewById(R.id.tv_original_price_month);
        tv_original_price_season = (TextView) findViewById(R.id.tv_original_price_season);
        tv_original_price_year = (TextView) findViewById(R.id.tv_original_price_year);

        // setFlags replaces all paint flags with strike-through, so these labels show as
        // crossed-out list prices.
        tv_original_price_month.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_original_price_season.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_original_price_year.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_price_month1.setSelected(true);

        monthBtn = (TextView) findViewById(R.id.monthBtn);
        seasonBtn = (TextView) findViewById(R.id.seasonBtn);
        yearBtn = (TextView) findViewById(R.id.yearBtn);

        headerImageView = (ImageView) findViewById(R.id.iv_top_header);
        promotionMsgLayout = (LinearLayout)findViewById(R.id.ll_promotion_msg_layout);

        // Month is preselected to match chooseVipTime's default of 2; updateUI may move this to
        // the plan already bought.
        rl_vip_month.setSelected(true);

        rl_vip_month.setOnClickListener(this);
        rl_vip_season.setOnClickListener(this);
        rl_vip_year.setOnClickListener(this);
        monthBtn.setOnClickListener(this);
        seasonBtn.setOnClickListener(this);
        yearBtn.setOnClickListener(this);
        tv_purchase_description.setOnClickListener(this);
        vipTipText = (TextView) findViewById(R.id.vipTip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(vipTipText != null){
            // Posted with a one-second delay on every resume, including a return from the payment
            // flow, so the expiry line is redrawn from stored state.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setState();
                }
            }, 1000);
        }
    }

    /**
     * Validity from the payment config takes priority; otherwise the stored "isR" flag and
     * "timeExpire" string from user_info decide the text.
     */
    public void setState() {
        if (PayCommonConfig.sharedCommonConfig.getProductIsValid(this)) {
            vipTipText.setText("订阅截至日期:  " + PayCommonConfig.sharedCommonConfig.getDeadTime(this));
            vipTipText.setTextColor(Color.RED);
        } else {
            boolean isR = SPUtils.getInstance("user_info").getBoolean("isR", false);
            if (isR) {
                String timeExpire = SPUtils.getInstance("user_info").getString("timeExpire");
                // Only the first ten characters are kept; when they equal the fixed sentinel
                // compared below, the line reads as permanent instead of showing a date.
                timeExpire = timeExpire.substring(0, 10);
                if (timeExpire.equals("2099-01-01")) {
                    vipTipText.setText("订阅有效期：永久");
                    vipTipText.setTextColor(Color.RED);
                } else {
                    vipTipText.setText("订阅截至日期:  " + timeExpire);
                    vipTipText.setTextColor(Color.RED);
                }
            } else {
                vipTipText.setText("VIP限时降价: 订阅服务提供以下时间段");
            }
        }
    }

    /**
     * Runs only for current VIPs: it selects the row of the stored subtype, relabels its button as
     * bought and hides the other two buttons so no second plan can be started.
     */
    private void updateUI() {
        if (ViewUtils.isCanUseVip(this)) {

            int white = getResources().getColor(R.color.vip);
            String suptype = (String) com.cysano.paycommon.payUtils.wechatUtils.SPUtils.get(this, "subtype", "");

            // Clears the month preselection from initViews, so an unknown or empty subtype falls
            // to the default case and leaves no row selected.
            rl_vip_month.setSelected(false);
            switch (suptype) {
                case "oneMonth":
                    rl_vip_month.setSelected(true);

                    monthBtn.setText("已购买");

                    yearBtn.setVisibility(View.GONE);
                    seasonBtn.setVisibility(View.GONE);

                    monthBtn.setTextColor(white);
                    monthBtn.setBackgroundResource(R.color.back);
                    break;
                case "threeMonth":
                    rl_vip_season.setSelected(true);

                    seasonBtn.setText("已购买");

                    yearBtn.setVisibility(View.GONE);
                    monthBtn.setVisibility(View.GONE);

                    seasonBtn.setTextColor(white);
                    seasonBtn.setBackgroundResource(R.color.back);
                    break;
                case "oneYear":
                    rl_vip_year.setSelected(true);

                    yearBtn.setText("已购买");

                    seasonBtn.setVisibility(View.GONE);
                    monthBtn.setVisibility(View.GONE);

                    yearBtn.setTextColor(white);
                    yearBtn.setBackgroundResource(R.color.back);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Clearing all rows first makes each branch leave exactly one row selected; row clicks
        // only highlight, and only the three buttons start a payment.
        resetChoose();
        switch (vid) {
            case R.id.tv_purchase_description:
                Intent desIntent = new Intent(this, PurchaseDescriptionActivity.class);
                startActivity(desIntent);

                // Opening the description page resets the highlight to month, although
                // chooseVipTime keeps its last value.
                rl_vip_month.setSelected(true);
                break;
            case R.id.rl_vip_month:
                rl_vip_month.setSelected(true);
                break;
            case R.id.monthBtn:
                chooseVipTime = 2;
                rl_vip_month.setSelected(true);
                alipay();
                break;
            case R.id.rl_vip_season:
                rl_vip_season.setSelected(true);
                break;
            case R.id.seasonBtn:
                chooseVipTime = 3;
                rl_vip_season.setSelected(true);
                alipay();
                break;
            case R.id.rl_vip_year:
                rl_vip_year.setSelected(true);
                break;
            case R.id.yearBtn:
                chooseVipTime = 4;
                rl_vip_year.setSelected(true);
                // Restores the regular yearly price, because a previous promotion tap may have
                // left the static at year_promotion_price.
                PayCommonConfig.ONEYEAR_PRICE = cacheYearCount;
                alipay();
                break;
        }
    }

    /**
     * Maps chooseVipTime to a subject, for example seasonBtn sets 3 and this yields "threeMonth";
     * an unmatched code keeps the previous subject.
     */
    private void alipay() {
        switch (chooseVipTime) {
            case 2:
                subject = "oneMonth";
                break;
            case 3:
                subject = "threeMonth";
                break;
            case 4:
                subject = "oneYear";
                break;
        }
        alipay(subject);
    }

    private void alipay(String subject) {
        // The subject is stored in the shared static before the checks, so it changes even when
        // the purchase is then refused.
        PayCommonConfig.subPayType = subject;
        if (isNetworkConnected()) {
            // Lifetime buyers are stopped here, so no payment call is made for them at all.
            boolean isLifeTime = (Boolean) com.cysano.paycommon.payUtils.wechatUtils.SPUtils.get(this, "isLifetime", false);
            if (isLifeTime) {
                Toast.makeText(this, "您已经是永久VIP用户,无需重复购买", Toast.LENGTH_SHORT).show();
            } else {
                PayCommonConfig.sharedCommonConfig.alipay(PayCommonConfig.subPayType, this, payCallBack);
            }
        } else {
            Toast.makeText(this, "检测到不可用的网络,请连接网络重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the error code from payCallBack to a message; only the code whose toast reports a
     * cancelled order also opens the feedback dialog, and any code not listed gets the generic
     * payment-failed toast.
     */
    void handelError(String error) {
        switch (error) {
            case "6001":
                showToast("您取消了订单");
                showPayCancelDialog();
                break;
            case "6002":
                showToast("网络连接出错");
                break;
            case "4000":
                showToast("订单支付失败");
                break;
            case "5000":
                showToast("重复请求订单");
                break;
            case "其它":
                showToast("支付错误");
                break;
            default:
                showToast("订单支付失败");
                break;
        }
    }

    private void resetChoose() {
        rl_vip_month.setSelected(false);
        rl_vip_season.setSelected(false);
        rl_vip_year.setSelected(false);
    }

    private void requestPrice(String baseUrl) {
        // The Retrofit instance is built once, so baseUrl only takes effect on the first call.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
        }
        PriceService requestService = retrofit.create(PriceService.class);
        Call<String> call = requestService.reqPrice();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String json = response.body();
                    if (json != null) {
                        JsonParser jp = new JsonParser();//创建json解析器
                        JsonObject obj = jp.parse(json).getAsJsonObject();//获得JSON对象
                        // Only the "tencent" member is read; if it is absent, Gson returns null
                        // for it and the else branch keeps the default prices.
                        JsonElement jsonElement = obj.get("tencent");
                        Gson gson = new GsonBuilder().setLenient().create();
                        PriceBean priceBean = gson.fromJson(jsonElement, PriceBean.class);
                        if (priceBean != null) {
                            monthCount = priceBean.getMonth();
                            seasonCount = priceBean.getSeason();
                            yearCount = priceBean.getYear();


                            // Server prices go into the static fields that the payment call reads,
                            // so a purchase bills the displayed amount; cacheYearCount keeps a
                            // copy for after a promotion.
                            PayCommonConfig.ONEMONTH_PRICE = monthCount;
                            PayCommonConfig.THREEMONTH_PRICE = seasonCount;
                            PayCommonConfig.ONEYEAR_PRICE = yearCount;
                            cacheYearCount = yearCount;


                            tv_price_month1.setText("¥" + priceBean.getMonth() + "/月");
                            tv_price_season.setText("¥" + priceBean.getSeason() + "/季度");
                            tv_price_year.setText("¥" + priceBean.getYear() + "/年");

                            tv_original_price_month.setText("原价¥" + priceBean.getMonthOriginalPrice());
                            tv_original_price_season.setText("原价¥" + priceBean.getSeasonOriginalPrice());
                            tv_original_price_year.setText("原价¥" + priceBean.getYearOriginalPrice());
                        } else {
                            // Fallback path: the defaults from the field declarations are shown
                            // and still pushed into PayCommonConfig, so the statics are set even
                            // without server data.
                            tv_price_month1.setText("¥" + monthCount + "/月");
                            tv_price_season.setText("¥" + seasonCount + "/季度");
                            tv_price_year.setText("¥" + yearCount + "/年");
                            tv_original_price_month.setText("原价¥" + monthCount + "3");
                            tv_original_price_season.setText("原价¥" + seasonCount + "5");
                            tv_original_price_year.setText("原价¥" + yearCount + "10");
                            PayCommonConfig.ONEMONTH_PRICE = monthCount;
                            PayCommonConfig.THREEMONTH_PRICE = seasonCount;
                            PayCommonConfig.ONEYEAR_PRICE = yearCount;
                            cacheYearCount = yearCount;
                        }
                    }
                } else {
                    showToast("请求网络出错");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t != null)
                    showToast(t.getMessage());
            }
        });
    }


    /**
     * Builds one custom toast on first use and reuses it afterwards, so a fast series of messages
     * replaces the text in a single toast instead of stacking.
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
            // Used as the minimum height: 40dp converted to pixels, for example 120px on a screen
            // with density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            tv_msg.setMinHeight(padding);
            mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            mToast.setView(tv_msg);
        }
        tv_msg.setText(msg);
        mToast.show();
    }


    /**
     * The dialog and its listeners are created once and reused, so an earlier selection stays
     * highlighted when the dialog opens again.
     */
    void showPayCancelDialog() {
        if (mPayCancelDialog == null) {
            mPayCancelDialog = new Dialog(this, R.style.Dialog);
            View v1 = LayoutInflater.from(this).inflate(R.layout.dialog_pay_cancel, null);
            tvWuCaoZuo = (TextView) v1.findViewById(R.id.tv_wu_cao_zuo);
            tvJiaGeGao = (TextView) v1.findViewById(R.id.tv_jia_ge_gao);
            tvHuoDong = (TextView) v1.findViewById(R.id.tv_huo_dong);
            tvBuMai = (TextView) v1.findViewById(R.id.tv_bu_mai);
            etOthers = (EditText) v1.findViewById(R.id.et_others);
            tvWuCaoZuo.setOnClickListener(new DialogItemClickListener());
            tvJiaGeGao.setOnClickListener(new DialogItemClickListener());
            tvHuoDong.setOnClickListener(new DialogItemClickListener());
            tvBuMai.setOnClickListener(new DialogItemClickListener());
            v1.findViewById(R.id.btn_submit).setOnClickListener(new DialogItemClickListener());
            mPayCancelDialog.setCanceledOnTouchOutside(true);
            mPayCancelDialog.setContentView(v1);
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) v1.getLayoutParams();
            // Width is the screen width minus 120 raw pixels, for example 1080 gives 960; layout
            // params exist here because setContentView has already attached the view.
            lp.width = getResources().getDisplayMetrics().widthPixels - 120;
            v1.setLayoutParams(lp);
        }
        // Showing a dialog on a finishing activity is skipped, since the callback can arrive while
        // the screen is closing.
        if (!isFinishing())
            if (mPayCancelDialog != null) {
                mPayCancelDialog.show();
            }

    }


    /**
     * The four reason items only record an event id and their label; the submit button sends them,
     * and only once a reason has been chosen.
     */
    private class DialogItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            reset(v);
            switch (v.getId()) {
                case R.id.tv_wu_cao_zuo:
                    eventId = "tx_dialog_pay_cancel_first";
                    eventTag = tvWuCaoZuo.getText().toString();
                    break;
                case R.id.tv_jia_ge_gao:
                    eventId = "tx_dialog_pay_cancel_second";
                    eventTag = tvJiaGeGao.getText().toString();
                    break;
                case R.id.tv_huo_dong:
                    eventId = "tx_dialog_pay_cancel_third";
                    eventTag = tvHuoDong.getText().toString();
                    break;
                case R.id.tv_bu_mai:
                    eventId = "tx_dialog_pay_cancel_forth";
                    eventTag = tvBuMai.getText().toString();
                    break;
                case R.id.btn_submit:
                    // Without a chosen reason, submit does nothing and the dialog stays open.
                    if (eventTag != null && eventId != null) {
                        if (mPayCancelDialog != null)
                            mPayCancelDialog.dismiss();
                        StatService.onEvent(VipActivity.this, eventId, eventTag);
                        showToast("感谢你的反馈!");
                    }
                    break;
            }
        }
    }

    /**
     * Keeps a single reason highlighted; it also marks whatever view was clicked, including the
     * submit button.
     */
    void reset(View v) {
        try {
            tvWuCaoZuo.setSelected(false);
            tvJiaGeGao.setSelected(false);
            tvHuoDong.setSelected(false);
            tvBuMai.setSelected(false);
            v.setSelected(true);
        } catch (Exception e) {

        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is false, so alipay() shows the network toast instead
        // of paying.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
}
