/*
 * Robolectric tests for the share screen, the ad splash (FastActivity) and LiveActivity.
 * serveAdImage starts a loopback HTTP server and points RetrofitManager's host property at it, so
 * the splash loads either a real PNG or a 404. tearDown restores the saved host, empties the
 * static ActivityM stack and stops the server. assertOpened consumes the next started intent and
 * checks that the source activity is finishing.
 */
package com.dorvedor.AvatarMaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.cysano.http.RetrofitManager;
import com.dorvedor.AvatarMaker.Base.EventAdAvtivity;
import com.dorvedor.AvatarMaker.Base.FastActivity;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.Set.ShareActivity;
import com.dorvedor.AvatarMaker.Zhibo.LiveActivity;
import com.dorvedor.AvatarMaker.Zhibo.LiveFragment;
import com.dorvedor.AvatarMaker.widget.ActivityM;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ShareActivity, FastActivity (the ad splash), LiveActivity. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Started by serveAdImage and stopped in tearDown. It stays null in tests that need no ad.
     */
    private HttpServer server;
    /**
     * Read when each test instance is created, before any test changes it, and restored in
     * tearDown. It may be null if the property was never set.
     */
    private final String savedHost = System.getProperty(RetrofitManager.HOST_PROPERTY);

    @After
    public void tearDown() {
        TestSupport.setHost(savedHost);
        // ActivityM.list is static, and the share test registers an activity in it, so it is
        // cleared to keep that activity from leaking into later tests.
        ActivityM.list.clear();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Points the ad image host at a local server answering every path with the given PNG (null: 404). */
    private void serveAdImage(final byte[] png) throws Exception {
        // Port 0 lets the system choose a free port on the loopback address. The real port is read
        // back when the host is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 means no response body, which suits the 404. A 200 announces the
            // exact PNG length before the body is written.
            exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
            if (png != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png);
                }
            }
            exchange.close();
        });
        server.start();
        TestSupport.setHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a later call sees only
     * activities started after this check.
     */
    private static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void shareShowsTheImageToastsAndOffersAChooserAndBackClosesTheStack() throws Exception {
        TestSupport.freshFileProvider();
        File image = new File(Environment.getExternalStorageDirectory(), "camera.png");
        // Copies a bundled drawable to act as the camera image. Files.copy throws if camera.png
        // already exists.
        Files.copy(new File("src/main/res/drawable/zhanwei.png").toPath(), image.toPath());
        // A plain activity registered in ActivityM lets the test show that back closes the whole
        // registered stack, not only the share screen.
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityM.addAct(earlier);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("camera_path", image.getAbsolutePath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, start).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.picture)).getDrawable());
        assertEquals(share.getString(R.string.SaveToStore), ShadowToast.getTextOfLatestToast());

        TestSupport.withText(share.getWindow().getDecorView(), "分享给好友").performClick();
        // The share button starts a chooser that wraps the actual ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorvedor.AvatarMaker.fileprovider", uri.getAuthority());
        // The image is shared as a content URI from the app's FileProvider authority, not as a
        // file path.
        assertTrue(uri.getPath().endsWith("camera.png"));

        TestSupport.withText(share.getWindow().getDecorView(), "返回").performClick();
        assertTrue(earlier.isFinishing());
        assertTrue(share.isFinishing());
    }

    @Test
    public void splashSkipShowsOnceTheAdLoadsAndOpensMain() throws Exception {
        serveAdImage(Files.readAllBytes(new File("src/main/res/drawable/zhanwei.png").toPath()));
        final FastActivity fast = Robolectric.buildActivity(FastActivity.class).setup().get();
        final View skip = fast.findViewById(R.id.ll_tiaoguo);
        // The skip control stays hidden until the ad image has loaded from the local server.
        // waitUntil polls until it becomes visible.
        assertEquals(View.GONE, skip.getVisibility());
        TestSupport.waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        assertOpened(fast, MainActivity.class);
        // After skipping, ten more seconds of idling must start nothing else, so the countdown
        // does not open MainActivity a second time.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(fast).getNextStartedActivity());

        FastActivity tapped = Robolectric.buildActivity(FastActivity.class).setup().get();
        tapped.findViewById(R.id.iv_splash).performClick();
        // peek leaves the intent in the queue, so assertOpened can still consume it. The extra
        // isfast=1 marks an ad page opened from the splash.
        Intent ad = shadowOf(tapped).peekNextStartedActivity();
        assertEquals(1, ad.getIntExtra("isfast", 0));
        assertOpened(tapped, EventAdAvtivity.class);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(tapped).getNextStartedActivity());
        // The ad page opened from the splash leads on to MainActivity when closed.
        EventAdAvtivity page = Robolectric.buildActivity(EventAdAvtivity.class, ad).setup().get();
        // Because the ad page was built from the splash's intent, closing it continues on to
        // MainActivity.
        page.onBackPressed();
        assertOpened(page, MainActivity.class);
    }

    @Test
    public void splashWithoutItsAdCountsDownThenOpensMain() throws Exception {
        // With the ad answering 404, the splash falls back to its countdown.
        serveAdImage(null);
        FastActivity fast = Robolectric.buildActivity(FastActivity.class).setup().get();
        // After five seconds nothing has opened. After ten seconds in total, MainActivity is open
        // and the skip control was never shown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(fast).getNextStartedActivity());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, fast.findViewById(R.id.ll_tiaoguo).getVisibility());
        assertOpened(fast, MainActivity.class);
    }

    @Test
    public void liveShowsItsFragmentInTheFragmentSlot() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The fragment is looked up by its container id, and its root view must sit directly in
        // that container and be shown.
        Fragment fragment = live.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(fragment instanceof LiveFragment);
        assertSame(live.findViewById(R.id.fragment), fragment.getView().getParent());
        assertTrue(fragment.getView().isShown());
    }
}
