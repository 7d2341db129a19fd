/*
 * Robolectric tests of how WXEntryActivity handles WeChat answers. setUp starts a WxLoginHost
 * signing with PayConfig.SIGN_KEY, points RetrofitManager's host property at it, clears the
 * user_info preferences and subscribes this instance to the default EventBus, so posted records
 * every String event. deliver() packs a response into the bundle the Open SDK's MMessageActV2
 * channel carries, picks up the intent that channel starts, builds the activity on it and returns
 * only once the activity is finishing. The tests then read what was saved, toasted or posted.
 * tearDown restores the host property, stops the server and clears the preferences again.
 */
package com.dorvedor.AvatarMaker.wxapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.cysano.http.RetrofitManager;
import com.dorvedor.AvatarMaker.TestSupport;
import com.cysano.paycommon.PayConfig;
import com.dorvedor.stubserver.WxLoginHost;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answer to a sign-in, through the app's WXEntryActivity, against the stand-in WeChat and login server. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {

    private WxLoginHost host;
    /**
     * Filled by onEvent while registered; a successful sign-in must leave exactly one entry and
     * the failures none.
     */
    private final List<String> posted = new ArrayList<>();
    /**
     * Read when the instance is built, which is before setUp changes the property, so tearDown can
     * put the earlier value back.
     */
    private final String savedHost = System.getProperty(RetrofitManager.HOST_PROPERTY);

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    @Before
    public void setUp() throws Exception {
        host = startHost(PayConfig.SIGN_KEY);
        // Clears any sign-in left from an earlier test, so isLogin starts false.
        SPUtils.getInstance("user_info").clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the default bus keeps the instance and it goes on receiving later tests'
        // events.
        EventBus.getDefault().unregister(this);
        TestSupport.setHost(savedHost);
        host.stop();
        SPUtils.getInstance("user_info").clear();
    }

    private static WxLoginHost startHost(String signKey) throws Exception {
        WxLoginHost started = new WxLoginHost(0, signKey);
        // Requests go to whatever port the started host reports, so nothing depends on a fixed
        // port.
        TestSupport.setHost("http://127.0.0.1:" + started.port());
        return started;
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login";
        return resp;
    }

    /** Sends resp to the app as WeChat does (the SDK's message channel), starts WXEntryActivity on that intent and
     *  runs the main looper until the screen closes. */
    private static WXEntryActivity deliver(BaseResp resp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // WXEntryActivity reads the response back from this bundle, so its type and fields travel
        // as the SDK writes them.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The appid in the content is the app's own WX_APP_ID.
        args.content = "weixin://sendresp?appid=" + PayConfig.WX_APP_ID;
        args.launchMode = 1;
        args.bundle = bundle;
        // A false here means no intent was started and the next line would get nothing.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric does not launch started activities, so the captured intent is run by hand.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Sign-in finishes asynchronously, so returning only once the screen is finishing lets
        // callers assert on saved fields and toasts.
        TestSupport.waitUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void anAuthCodeSignsInSavesTheUserPostsWxAndCloses() throws Exception {
        // This is the lifetime subscription that the expiry check below relies on.
        SPUtils.getInstance("user_info").put("deadtime", "永久");
        deliver(auth(BaseResp.ErrCode.ERR_OK, WxLoginHost.CODE));
        SPUtils info = SPUtils.getInstance("user_info");
        assertTrue(info.getBoolean("isLogin"));
        assertEquals(WxLoginHost.UNIONID, info.getString("userId"));
        assertEquals(WxLoginHost.NICKNAME, info.getString("nickName"));
        assertEquals("u1", info.getString("openId"));
        assertFalse(info.getString("accessToken").isEmpty());
        // the local lifetime subscription is reported as 2099-01-01 and comes back as the record's expiry
        assertEquals("2099-01-01 00:00:00", info.getString("timeExpire"));
        assertTrue(info.getBoolean("isR"));
        // The default of true makes this fail if overdue was never written at all.
        assertFalse(info.getBoolean("overdue", true));
        // Exactly one event, "WX", and nothing else.
        assertEquals("[WX]", posted.toString());
        assertEquals("登录成功", TestSupport.latestToast());
    }

    @Test
    public void answersWithoutACodeCloseWithoutSigningIn() throws Exception {
        deliver(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("微信授权被拒绝", TestSupport.latestToast());
        deliver(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("微信授权取消", TestSupport.latestToast());
        // a mini program's answer (WxUtils opens them) is no sign-in: it closes quietly
        WXLaunchMiniProgram.Resp miniProgram = new WXLaunchMiniProgram.Resp();
        miniProgram.errCode = BaseResp.ErrCode.ERR_OK;
        miniProgram.extMsg = "{}";
        deliver(miniProgram);
        // nor is a share's answer
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        deliver(share);
        // Only the denied and cancelled answers toast; the mini program and share answers add
        // none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(SPUtils.getInstance("user_info").getBoolean("isLogin"));
        assertTrue(posted.isEmpty());
    }

    @Test
    public void serverErrorsToastAndCloseWithoutSigningIn() throws Exception {
        // no network once WeChat has answered: the login to the app's server is not tried
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored for the cases that follow.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network reads as no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        deliver(auth(BaseResp.ErrCode.ERR_OK, WxLoginHost.CODE));
        assertEquals("网络未连接，请检查网络", TestSupport.latestToast());
        // getLatestDialog must not be null here, so a dialog was created while handling the answer
        // and has been closed before the screen finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // WeChat refuses an unknown code
        deliver(auth(BaseResp.ErrCode.ERR_OK, "stale-code"));
        assertEquals("授权请求失败！", TestSupport.latestToast());

        // the login server refuses the signature: the user stays signed out
        host.stop();
        // The app still signs with PayConfig.SIGN_KEY, so a host checking another key refuses
        // every request.
        host = startHost("another-key");
        deliver(auth(BaseResp.ErrCode.ERR_OK, WxLoginHost.CODE));
        assertEquals("签名错误", TestSupport.latestToast());
        SPUtils info = SPUtils.getInstance("user_info");
        assertEquals("", info.getString("userId"));
        // After the refusal userId stays empty, while openId already holds the unionid value;
        // after a success it holds "u1" instead.
        assertEquals(WxLoginHost.UNIONID, info.getString("openId"));

        // no server answers
        host.stop();
        deliver(auth(BaseResp.ErrCode.ERR_OK, WxLoginHost.CODE));
        assertEquals("授权发生错误！", TestSupport.latestToast());
        assertFalse(info.getBoolean("isLogin"));
        assertTrue(posted.isEmpty());
    }
}
