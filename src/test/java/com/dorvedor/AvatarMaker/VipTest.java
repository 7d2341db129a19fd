/*
 * Robolectric tests for VipActivity. Each test starts a local HttpServer on a free port, serves a
 * price JSON at one path and points RetrofitManager there through setHost. The static
 * PayCommonConfig prices and plan are reset before each test, and "user_info" is cleared on both
 * sides. Afterwards the host, the test failure code and the VIP override are restored, because
 * they are static and would leak into other test classes. The tests cover the cancel survey,
 * unpaid orders, prices from the server or the defaults, the VIP-dependent header and buttons,
 * plan selection and the toast-only cases.
 */
package com.dorvedor.AvatarMaker;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.SPUtils;
import com.cysano.http.RetrofitManager;
import com.cysano.login.utils.ViewUtils;
import com.cysano.paycommon.PayCommonConfig;
import com.dorvedor.AvatarMaker.Waitvip.PurchaseDescriptionActivity;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP screen, its prices from the content host, its purchases and the pay-cancel survey. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private HttpServer server;
    /**
     * volatile because the handler reads it on the server's thread;
     * defaultPricesShowWhenTheBodyLacksTencent replaces it before the activity starts.
     */
    private volatile String priceBody = "{\"tencent\":{\"month\":1.5,\"season\":3.5,\"year\":9.9,"
            + "\"monthOriginalPrice\":3,\"seasonOriginalPrice\":7,\"yearOriginalPrice\":20}}";
    /**
     * Incremented on the server's thread and read on the test thread, hence volatile.
     * defaultPricesShowWhenTheBodyLacksTencent asserts exactly one fetch.
     */
    private volatile int requests;
    /**
     * JUnit makes a new instance per test, so this holds the property as it was before this test's
     * setHost.
     */
    private final String savedHost = System.getProperty(RetrofitManager.HOST_PROPERTY);

    @Before
    public void startContentHost() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the host is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/exampleuser/vip-/master/tx_vip", exchange -> {
            requests++;
            byte[] body = priceBody.getBytes(StandardCharsets.UTF_8);
            // The content length is the exact UTF-8 byte count, so the client reads the whole body
            // and then sees its end.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SPUtils.getInstance("user_info").clear();
        // The prices are zeroed so the assertions can only pass on values this test caused to be
        // set.
        PayCommonConfig.ONEMONTH_PRICE = PayCommonConfig.THREEMONTH_PRICE = PayCommonConfig.ONEYEAR_PRICE = 0;
        PayCommonConfig.subPayType = null;
        // The host is set after the server starts, so the first fetch finds the server listening.
        TestSupport.setHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopContentHost() {
        // A null saved value clears the property, which restores the unset state.
        TestSupport.setHost(savedHost);
        server.stop(0);
        SPUtils.getInstance("user_info").clear();
        // Also clears the file through SharedPreferences directly, because
        // headerPromotionAndSubscriptionTextFollowTheVipState writes "deadtime" that way.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
        // Restores the failure code that anUnpaidOrderToastsWithoutTheSurvey and SettingsTest's
        // pay test expect, since purchaseCancelledOpensTheSurveyWhoseSubmitRecordsTheEvent changes
        // it.
        PayCommonConfig.setFailureCodeForTest("4000");
        ViewUtils.setCanUseVipForTest(false);
    }

    private VipActivity start() {
        return Robolectric.buildActivity(VipActivity.class).setup().get();
    }

    private static String text(VipActivity vip, int id) {
        return ((TextView) vip.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseCancelledOpensTheSurveyWhoseSubmitRecordsTheEvent() {
        // This code makes the purchase answer cancelled, which shows the cancel toast and opens
        // the survey dialog.
        PayCommonConfig.setFailureCodeForTest("6001");
        VipActivity vip = start();
        vip.findViewById(R.id.seasonBtn).performClick();
        // Clicking the season button stores its plan name before the purchase result arrives.
        assertEquals("threeMonth", PayCommonConfig.subPayType);
        assertEquals("您取消了订单", TestSupport.latestToast());
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey.isShowing());

        // Submit without a reason does nothing.
        int events = StatService.getEvents().size();
        // With no reason selected, submit keeps the dialog open and records no StatService event.
        survey.findViewById(R.id.btn_submit).performClick();
        assertTrue(survey.isShowing());
        assertEquals(events, StatService.getEvents().size());

        survey.findViewById(R.id.tv_jia_ge_gao).performClick();
        assertTrue(survey.findViewById(R.id.tv_jia_ge_gao).isSelected());
        survey.findViewById(R.id.btn_submit).performClick();
        assertFalse(survey.isShowing());
        List<String[]> recorded = StatService.getEvents();
        assertEquals(events + 1, recorded.size());
        // One event is recorded, with the survey's event id and the selected reason's label.
        assertArrayEquals(new String[]{"tx_dialog_pay_cancel_second", "价格太高"}, recorded.get(events));
        assertEquals("感谢你的反馈!", TestSupport.latestToast());
    }

    @Test
    public void anUnpaidOrderToastsWithoutTheSurvey() {
        VipActivity vip = start();
        // Under the default failure code, the order fails with a toast and no survey dialog is
        // shown.
        vip.findViewById(R.id.monthBtn).performClick();
        assertEquals("oneMonth", PayCommonConfig.subPayType);
        assertEquals("订单支付失败", TestSupport.latestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pricesFromTheServerLandInTheLabelsAndTheYearPlan() throws Exception {
        VipActivity vip = start();
        // The labels are filled after the fetch returns on another thread, so the test polls for
        // the month label.
        TestSupport.waitUntil(() -> text(vip, R.id.tv_price_month1).equals("¥1.5/月"));
        assertEquals("¥1.5/月", text(vip, R.id.tv_price_month1));
        assertEquals("¥3.5/季度", text(vip, R.id.tv_price_season));
        assertEquals("¥9.9/年", text(vip, R.id.tv_price_year));
        assertEquals("原价¥20.0", text(vip, R.id.tv_original_price_year));
        assertEquals(1.5, PayCommonConfig.ONEMONTH_PRICE, 0);
        assertEquals(3.5, PayCommonConfig.THREEMONTH_PRICE, 0);
        // Zeroed so the next assertion shows that the year button itself copies the fetched yearly
        // price into ONEYEAR_PRICE.
        PayCommonConfig.ONEYEAR_PRICE = 0;
        vip.findViewById(R.id.yearBtn).performClick();
        assertEquals(9.9, PayCommonConfig.ONEYEAR_PRICE, 0);
        assertEquals("oneYear", PayCommonConfig.subPayType);
    }

    @Test
    public void defaultPricesShowWhenTheBodyLacksTencent() throws Exception {
        // The body has no "tencent" key, so the activity keeps its default prices and still sets
        // the original-price label.
        priceBody = "{\"other\":{\"month\":1.5}}";
        VipActivity vip = start();
        // the layout shows the default prices too: wait for the original price, which the answer sets
        TestSupport.waitUntil(() -> !text(vip, R.id.tv_original_price_year).isEmpty());
        assertEquals("¥2.99/月", text(vip, R.id.tv_price_month1));
        assertEquals("¥5.99/季度", text(vip, R.id.tv_price_season));
        assertEquals("¥12.99/年", text(vip, R.id.tv_price_year));
        assertEquals(12.99, PayCommonConfig.ONEYEAR_PRICE, 0);
        assertEquals(1, requests);
    }

    @Test
    public void headerPromotionAndSubscriptionTextFollowTheVipState() {
        // isR is stored so that the header promotion row shows for a user who is not VIP.
        SPUtils.getInstance("user_info").put("isR", true);
        SPUtils.getInstance("user_info").put("timeExpire", "2099-01-01 00:00:00");
        VipActivity vip = start();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_promotion_msg_layout).getVisibility());
        // The subscription tip is set after a delay, so the looper is advanced by one second
        // before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("订阅有效期：永久", text(vip, R.id.vipTip));
        // Not VIP: the header buys the year plan at the promotion price.
        vip.findViewById(R.id.iv_top_header).performClick();
        // The header click sets the year plan at the promotion price of 5.0.
        assertEquals(5.0, PayCommonConfig.ONEYEAR_PRICE, 0);
        assertEquals("oneYear", PayCommonConfig.subPayType);

        // The VIP override plus the stored "deadtime" and "subtype" describe a subscriber. A new
        // activity is built below because these are read at creation.
        ViewUtils.setCanUseVipForTest(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("deadtime", "2030-05-01").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("pay_data", Context.MODE_PRIVATE).edit()
                .putString("subtype", "threeMonth").commit();
        vip = start();
        assertEquals(View.GONE, vip.findViewById(R.id.ll_promotion_msg_layout).getVisibility());
        // For a subscriber the header has no click listener, so tapping it buys nothing.
        assertFalse(vip.findViewById(R.id.iv_top_header).hasOnClickListeners());
        // the subscriber's plan reads 已购买, the others' buttons hide
        assertTrue(vip.findViewById(R.id.rl_vip_season).isSelected());
        assertFalse(vip.findViewById(R.id.rl_vip_month).isSelected());
        assertEquals("已购买", text(vip, R.id.seasonBtn));
        assertEquals(View.GONE, vip.findViewById(R.id.monthBtn).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.yearBtn).getVisibility());
        // The tip shows the stored deadtime after the same one-second delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("订阅截至日期:  2030-05-01", text(vip, R.id.vipTip));
    }

    @Test
    public void aSelectedPlanRowIsTheOnlySelectedOne() {
        VipActivity vip = start();
        // The month row starts selected. Clicking a row, or a plan's button, moves the selection
        // to that row alone.
        assertTrue(vip.findViewById(R.id.rl_vip_month).isSelected());
        vip.findViewById(R.id.rl_vip_year).performClick();
        assertFalse(vip.findViewById(R.id.rl_vip_month).isSelected());
        assertTrue(vip.findViewById(R.id.rl_vip_year).isSelected());
        vip.findViewById(R.id.seasonBtn).performClick();
        assertFalse(vip.findViewById(R.id.rl_vip_year).isSelected());
        assertTrue(vip.findViewById(R.id.rl_vip_season).isSelected());
    }

    @Test
    public void noNetworkAndLifetimeVipOnlyToastAndTheDescriptionOpens() {
        VipActivity vip = start();
        // The purchase-description link starts PurchaseDescriptionActivity.
        vip.findViewById(R.id.tv_purchase_description).performClick();
        assertEquals(PurchaseDescriptionActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        // With the lifetime flag set in "pay_data", a buy click only shows a toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("pay_data", Context.MODE_PRIVATE).edit()
                .putBoolean("isLifetime", true).commit();
        vip.findViewById(R.id.monthBtn).performClick();
        assertEquals("您已经是永久VIP用户,无需重复购买", ShadowToast.getTextOfLatestToast());

        // A null active network makes the purchase stop at the no-network toast, before any dialog
        // opens.
        shadowOf((ConnectivityManager) vip.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        vip.findViewById(R.id.seasonBtn).performClick();
        assertEquals("检测到不可用的网络,请连接网络重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
