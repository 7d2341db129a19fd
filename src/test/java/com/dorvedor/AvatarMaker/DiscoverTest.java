/*
 * Runs MainActivity's Discover tab against a local HTTP server: either a ContentHost serving the
 * files under its default root, or a server that answers every request with 500. The base URL is
 * set through TestSupport.setHost and restored after each test. The tests check item counts, the
 * image URLs passed to PreviewActivity and the screens that taps start. They also check that a
 * failed fetch leaves both lists without adapters.
 */
package com.dorvedor.AvatarMaker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysano.http.RetrofitManager;
import com.dorvedor.AvatarMaker.Base.MainActivity;
import com.dorvedor.AvatarMaker.Waitvip.VipActivity;
import com.dorvedor.AvatarMaker.faxian.ImageShowActivity;
import com.dorvedor.AvatarMaker.faxian.PreviewActivity;
import com.dorvedor.AvatarMaker.fragment.FragmentFaxian;
import com.dorvedor.stubserver.ContentHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab over the content-host stand-in, a category's screen, the large-image preview. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private HttpServer server;
    private MainActivity main;
    private FragmentFaxian faxian;
    /**
     * Read when the test instance is built, before any test changes it, so stopServer can put it
     * back.
     */
    private final String savedHost = System.getProperty(RetrofitManager.HOST_PROPERTY);

    @After
    public void stopServer() {
        TestSupport.setHost(savedHost);
        if (server != null) {
            // stop(0) closes the server at once, without waiting for exchanges in progress.
            server.stop(0);
        }
    }

    private void pointAt(HttpServer started) {
        server = started;
        // The port is the one the server actually got, since it was started on port 0.
        TestSupport.setHost("http://127.0.0.1:" + started.getAddress().getPort());
    }

    /** MainActivity on the Discover tab; returns its page once the feed has filled it (or done says so). */
    private View discover(BooleanSupplier done) throws Exception {
        TestSupport.grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shouye_2 switches to the Discover tab, which adds FragmentFaxian.
        main.findViewById(R.id.shouye_2).performClick();
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentFaxian) {
                faxian = (FragmentFaxian) fragment;
                page = fragment.getView();
            }
        }
        // A final copy for use in the lambda below.
        View shown = page;
        // The thumbnail list gets an adapter once the feed has arrived. A failed fetch never sets
        // one, so done lets the wait end.
        TestSupport.waitUntil(() -> ((RecyclerView) shown.findViewById(R.id.recycle_top)).getAdapter() != null
                || done.getAsBoolean());
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Takes the next started intent off the queue and checks its target class.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void servedFeedFillsTilesThumbnailsAndBanner() throws Exception {
        pointAt(ContentHost.start(0, new File(ContentHost.DEFAULT_ROOT)));
        View page = discover(() -> false);
        RecyclerView tiles = page.findViewById(R.id.recycle_kinds);
        RecyclerView thumbs = page.findViewById(R.id.recycle_top);
        // 12 category tiles and 26 thumbnails come from the served feed.
        assertEquals(12, tiles.getAdapter().getItemCount());
        assertEquals(26, thumbs.getAdapter().getItemCount());

        // two thumbnails a category, in category order; category 1's backImageUrl is a jpg; images are numbered
        // from 1 to the category's count (3, but 2 for category 2)
        click(thumbs, 3);
        Intent preview = next(main, PreviewActivity.class);
        List<String> urls = preview.getStringArrayListExtra("imagePaths");
        String images = "http://127.0.0.1:" + server.getAddress().getPort() + "/exampleuser/TX/master/img/";
        for (int i = 0; i < urls.size(); i++) {
            // Worked through: i=4 gives i/2=2, so the URL must end in 1 or 2 and .png; i=2 gives
            // i/2=1, so it must end in .jpg.
            assertTrue(urls.get(i), urls.get(i).matches(images + (i / 2 == 2 ? "[12]" : "[1-3]") + (i / 2 == 1 ? "\\.jpg" : "\\.png")));
        }

        // After linearlayout_change there are still 26 thumbnails; only the URL form is checked,
        // not their order.
        page.findViewById(R.id.linearlayout_change).performClick();
        assertEquals(26, thumbs.getAdapter().getItemCount());
        click(thumbs, 0);
        for (String url : next(main, PreviewActivity.class).getStringArrayListExtra("imagePaths")) {
            assertTrue(url, url.matches(images + "[1-3]\\.(png|jpg)"));
        }

        // The first child of R.id.recycler is itself a list, and its first item opens VipActivity.
        click((RecyclerView) ((ViewGroup) page.findViewById(R.id.recycler)).getChildAt(0), 0);
        Intent vip = next(main, VipActivity.class);
        assertEquals(main.getString(R.string.vipstate), vip.getStringExtra("typestate"));

        // the page's view made anew on the same fragment (detached, attached again): the feed fills it once
        main.getSupportFragmentManager().beginTransaction().detach(faxian).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(faxian).commitNow();
        TestSupport.waitUntil(() -> ((RecyclerView) faxian.getView().findViewById(R.id.recycle_top)).getAdapter() != null);
        // A count of 26 here, not more, shows the rows were not added a second time.
        assertEquals(26, ((RecyclerView) faxian.getView().findViewById(R.id.recycle_top)).getAdapter().getItemCount());
    }

    @Test
    public void tileOpensItsCategoryCountingDown() throws Exception {
        pointAt(ContentHost.start(0, new File(ContentHost.DEFAULT_ROOT)));
        // Tile 0 opens ImageShowActivity, and the intent it sent is used to build that screen.
        click((RecyclerView) discover(() -> false).findViewById(R.id.recycle_kinds), 0);
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class,
                next(main, ImageShowActivity.class)).setup().get();
        assertEquals("情侣头像", ((TextView) show.findViewById(R.id.title_show)).getText().toString());
        RecyclerView grid = show.findViewById(R.id.recycle_show);
        // The category has 3 images.
        assertEquals(3, grid.getAdapter().getItemCount());

        click(grid, 0);
        List<String> urls = next(show, PreviewActivity.class).getStringArrayListExtra("imagePaths");
        // Position 0 shows image 3 and position 2 shows image 1: the URLs count down from the
        // category's count.
        assertTrue(urls.get(0), urls.get(0).endsWith("/img/3.jpg"));
        assertTrue(urls.get(2), urls.get(2).endsWith("/img/1.jpg"));
    }

    @Test
    public void thumbnailOpensPreviewAtItsIndex() throws Exception {
        pointAt(ContentHost.start(0, new File(ContentHost.DEFAULT_ROOT)));
        click((RecyclerView) discover(() -> false).findViewById(R.id.recycle_top), 4);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                next(main, PreviewActivity.class)).setup().get();
        View root = preview.findViewById(android.R.id.content);
        // Thumbnail 4 shows as 5/26, because the counter is one-based over all 26 thumbnails.
        assertNotNull(TestSupport.withText(root, "5/26"));
        // The back text finishes the preview.
        TestSupport.withText(root, "返回").performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void failedFetchLeavesThePageEmpty() throws Exception {
        final AtomicLong answered = new AtomicLong();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // -1 means the response has no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            // Recording when it answered lets the wait below give the app 500 ms to handle the
            // failure.
            answered.set(System.currentTimeMillis());
        });
        failing.start();
        pointAt(failing);
        // The wait ends half a second after the first 500 answer, since no adapter will ever
        // appear.
        View page = discover(() -> answered.get() > 0 && System.currentTimeMillis() > answered.get() + 500);
        assertTrue(answered.get() > 0);
        // Both lists stay without an adapter.
        assertNull(((RecyclerView) page.findViewById(R.id.recycle_kinds)).getAdapter());
        assertNull(((RecyclerView) page.findViewById(R.id.recycle_top)).getAdapter());
    }
}
