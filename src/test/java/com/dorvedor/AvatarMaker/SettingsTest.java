/*
 * Robolectric tests for MainActivity's settings tab. They check that each row starts its screen,
 * that the login text is read from the "user_info" preferences, and how the questionnaire and
 * feedback flags hide their red dots. They also cover the remove-ads dialog. Preferences persist
 * between tests, so "user_info" is cleared before each test and the "Questionnaire" file after it.
 * settings() must be called after any preference a test wants read at creation is stored.
 */
package com.dorvedor.AvatarMaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.cysano.common.feedback.activity.FeedbackInputActivity;
import com.cysano.login.activity.LoginActivity;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.Set.WenJuanActivity;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.utils.VipUtils;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.util.JDUrl;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings rows and red dots; remove ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void signedOut() {
        // utilcode keeps its SPUtils per name for the whole run: clear what an earlier test stored.
        SPUtils.getInstance("user_info").clear();
    }

    @After
    public void forget() {
        // Removes only the two keys that rowsOpenTheirScreensAndLoginTextComesFromUserInfo stored;
        // the whole file is cleared again before the next test.
        SPUtils.getInstance("user_info").remove("isLogin");
        SPUtils.getInstance("user_info").remove("mobile");
        // not SPUtils.getInstance("Questionnaire"): utilcode would keep that one, bound to this test's app, for the
        // questionnaire's own writes in a later test
        RuntimeEnvironment.getApplication().getSharedPreferences("Questionnaire", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** MainActivity on its settings tab (page 4). */
    private static MainActivity settings() {
        // Permissions are granted before the activity is built, so it is created with them already
        // in place.
        TestSupport.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the settings tab, then idles the looper so the tab change and its posted
        // work finish before views are read.
        main.findViewById(R.id.shouye_4).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Returns the next recorded start, or null if the click started nothing. Each call consumes
     * one intent, so calls must match clicks one to one.
     */
    private static Intent clickAndGetStarted(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndLoginTextComesFromUserInfo() {
        // Stored before settings() so the login row reads a signed-in state and the stored number
        // when the tab is built.
        SPUtils.getInstance("user_info").put("isLogin", true);
        SPUtils.getInstance("user_info").put("mobile", "13800000000");
        MainActivity main = settings();
        assertEquals("已登录[ID：13800000000]", ((TextView) main.findViewById(R.id.loginText)).getText().toString());

        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(main, R.id.loginItem).getComponent().getClassName());
        assertEquals(VipActivity.class.getName(), clickAndGetStarted(main, R.id.ll_vip).getComponent().getClassName());
        assertEquals(FeedbackInputActivity.class.getName(),
                clickAndGetStarted(main, R.id.rl_reflect).getComponent().getClassName());
        assertEquals(WenJuanActivity.class.getName(), clickAndGetStarted(main, R.id.rl_check).getComponent().getClassName());
        // The shop row opens ACTION_VIEW on the JDUrl.JDUrl constant, and the rate row opens a
        // market details URI for the app's own package.
        Intent shop = clickAndGetStarted(main, R.id.ll_shop);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(JDUrl.JDUrl, shop.getDataString());
        Intent rate = clickAndGetStarted(main, R.id.ll_dianzan);
        assertEquals("market://details?id=com.dorvedor.AvatarMaker", rate.getDataString());

        // WeChat is not installed here: only the toast, nothing is started.
        main.findViewById(R.id.ll_wxEntrance).performClick();
        // latestToast idles the looper first, so a toast posted from the click is counted.
        assertEquals("您还没有安装微信客户端", TestSupport.latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void submittedQuestionnaireAndSentFeedbackHideTheirRedDots() {
        MainActivity main = settings();
        // Before cleared "user_info", so the row shows the signed-out prompt.
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.loginText)).getText().toString());
        View dot = main.findViewById(R.id.tv_redPoint);
        // No questionnaire flag is stored yet, so the dot starts visible.
        assertEquals(View.VISIBLE, dot.getVisibility());

        // The intent captured from the click builds WenJuanActivity, so the test runs the screen
        // the row actually opens.
        WenJuanActivity wenJuan = Robolectric.buildActivity(WenJuanActivity.class,
                clickAndGetStarted(main, R.id.rl_check)).setup().get();
        // Walks from the content frame to its root, then to that root's first child. It assumes
        // the submit button is that group's last child, so a change to the questionnaire's layout
        // breaks these lines.
        ViewGroup content = (ViewGroup) ((ViewGroup) wenJuan.findViewById(android.R.id.content)).getChildAt(0);
        content = (ViewGroup) content.getChildAt(0);
        Button submit = (Button) content.getChildAt(content.getChildCount() - 1);
        // Unanswered: a toast names the first open question; nothing is stored, the dot stays.
        submit.performClick();
        assertEquals("请回答第1题", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertFalse(wenJuan.isFinishing());

        // Answers every RadioGroup with its first option. Views that are not RadioGroups are
        // skipped.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) content.getChildAt(i);
                group.check(group.getChildAt(0).getId());
            }
        }
        submit.performClick();
        ShadowLooper.idleMainLooper();
        // On a full submit the questionnaire finishes, and the dot on the MainActivity still open
        // turns INVISIBLE without the tab being rebuilt.
        assertTrue(wenJuan.isFinishing());
        assertEquals(View.INVISIBLE, dot.getVisibility());
        // The feedback row's dot follows its own flag, which the questionnaire does not set.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_redPoint_).getVisibility());

        // Sent feedback stores the feedback row's flag: the settings page made again shows neither dot.
        FeedbackInputActivity feedback = Robolectric.buildActivity(FeedbackInputActivity.class,
                clickAndGetStarted(main, R.id.rl_reflect)).setup().get();
        // The feedback submit button is found by its exact text anywhere under the decor view.
        TestSupport.withText(feedback.getWindow().getDecorView(), "提交").performClick();
        assertTrue(feedback.isFinishing());
        // Rebuilding the settings tab reads both stored flags afresh, so both dots are INVISIBLE.
        main = settings();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_redPoint).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_redPoint_).getVisibility());
    }

    @Test
    public void removeAdsShowsTheDialogWhoseCancelClosesItAndWhosePayFailsWithAToast() {
        MainActivity main = settings();
        main.findViewById(R.id.ll_noads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // vipnav_set closes the dialog and shows no toast.
        dialog.findViewById(R.id.vipnav_set).performClick();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());

        main.findViewById(R.id.ll_noads).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // vip_set closes the dialog and starts a payment, which fails with the test failure code
        // (see VipTest's tearDown). The failure toast includes that code, and no-ads is not
        // stored.
        dialog.findViewById(R.id.vip_set).performClick();
        assertFalse(dialog.isShowing());
        // The billing stand-in answers unpaid: the failure toast, and no-ads stays unset.
        assertEquals("支付失败4000", ShadowToast.getTextOfLatestToast());
        assertFalse(VipUtils.getNoads());
    }

    @Test
    public void removeAdsWhenNoAdsIsAlreadySetOnlyToasts() {
        MainActivity main = settings();
        // Set after the tab is built, so the flag is read at click time, not at creation.
        VipUtils.setNoAds();
        main.findViewById(R.id.ll_noads).performClick();
        assertEquals("已经移除应用内广告", ShadowToast.getTextOfLatestToast());
        // The click goes straight to the toast and creates no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
