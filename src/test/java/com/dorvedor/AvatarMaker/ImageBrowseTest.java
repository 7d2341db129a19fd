/*
 * Robolectric tests follow a category from TypeImageActivity's grid into LookImageActivity's pager
 * and exercise save, "set head" and share, plus ImageUrlManager's fallback to a cached category
 * list. openPager() taps the third grid cell and builds the pager from the intent that tap
 * started, so the pager opens at index 2. Saved images land under Constants.filePath, which
 * tearDown() deletes so file counts don't carry between tests. The last test points the HTTP host
 * at an unreachable local port, so the fetch fails and the cached JSON is read instead.
 */
package com.dorvedor.AvatarMaker;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.activity.LookImageActivity;
import com.dorvedor.AvatarMaker.activity.TypeImageActivity;
import com.cysano.http.RetrofitManager;
import com.dorvedor.AvatarMaker.bean.Constants;
import com.dorvedor.AvatarMaker.manager.ImageUrlManager;
import com.dorvedor.AvatarMaker.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category's grid, the pager at the tapped image, save (then "set head") and share of the page. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowseTest {

    @After
    public void tearDown() {
        // Saved images would otherwise remain and change the file count the next test expects.
        TestSupport.deleteTree(new File(Constants.filePath));
    }

    /** Three local images (Glide can't reach the category host here). */
    private static ArrayList<String> images() throws Exception {
        ArrayList<String> list = new ArrayList<>();
        for (String name : new String[]{"beizi", "bingjiling", "zhanwei"}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
            // Paths are relative to the working directory, so the tests must run from the module
            // directory.
            Files.copy(new File("src/main/res/drawable/" + name + ".png").toPath(), file.toPath());
            list.add(file.getAbsolutePath());
        }
        return list;
    }

    private static LookImageActivity openPager(ArrayList<String> images) {
        Intent grid = new Intent(RuntimeEnvironment.getApplication(), TypeImageActivity.class)
                .putExtra("titleStr", "情侣").putStringArrayListExtra("imageList", images);
        TypeImageActivity type = Robolectric.buildActivity(TypeImageActivity.class, grid).setup().get();
        assertEquals("情侣", ((TextView) type.findViewById(R.id.titleText)).getText().toString());
        RecyclerView list = type.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the third image, which the pager is expected to show first.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent look = shadowOf(type).getNextStartedActivity();
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        LookImageActivity activity = Robolectric.buildActivity(LookImageActivity.class, look).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void gridOpensThePagerAtTheTappedImageAndSaveWritesAFile() throws Exception {
        // Save needs both the storage permission and mounted storage; without either it only asks,
        // as the next test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final LookImageActivity activity = openPager(images());
        // As on a device, the app's external files lie under the external storage root.
        File root = activity.getExternalFilesDir(null);
        // Walks up from the app's external files directory to the "Android" directory, whose
        // parent then serves as the storage root.
        while (!root.getName().equals("Android")) {
            root = root.getParentFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        TestSupport.freshFileProvider();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.hackyViewPager)).getCurrentItem());
        final TextView setHead = activity.findViewById(R.id.setHeadText);
        assertFalse(setHead.isShown());
        // listFiles() is null while the directory doesn't exist, which counts as zero saved files.
        File[] before = new File(Constants.filePath).listFiles();
        int saved = before == null ? 0 : before.length;

        activity.findViewById(R.id.saveBtn).performClick();
        // Saving finishes asynchronously; the "set head" label appearing marks its end.
        TestSupport.waitUntil(setHead::isShown);
        assertEquals(activity.getString(R.string.SaveToStore), ShadowToast.getTextOfLatestToast());
        // Exactly one new file is written per save.
        assertEquals(saved + 1, new File(Constants.filePath).listFiles().length);

        // No WeChat, QQ or Weibo: "set head" only toasts; with WeChat and QQ: a chooser of both.
        setHead.performClick();
        assertEquals("手机没有装QQ和微信哦", TestSupport.latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.installApp("com.tencent.mm");
        TestSupport.installApp("com.tencent.mobileqq");
        setHead.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser targets the first installed app and offers the second as an extra initial
        // intent.
        assertEquals("com.tencent.mm", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertEquals("com.tencent.mobileqq",
                ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getPackage());

        activity.findViewById(R.id.shareBtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorvedor.AvatarMaker.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("share.jpg"));
        // Sharing writes share.jpg into the app's external pictures directory and hands it out
        // through the FileProvider authority.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg").isFile());

        // Android 7 to 9 (where a file URI throws) share the file at the storage root through the FileProvider too.
        int sdk = Build.VERSION.SDK_INT;
        // The faked SDK level is restored in finally, so a throwing click cannot leave it changed
        // for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            activity.findViewById(R.id.shareBtn).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        uri = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorvedor.AvatarMaker.fileprovider", uri.getAuthority());
        // On these levels the shared file is the one at the storage root, mapped to the provider's
        // "external" path.
        assertEquals("/external/share.jpg", uri.getPath());
    }

    @Test
    public void withoutStoragePermissionSaveAndShareOnlyAsk() throws Exception {
        // No storage permission is granted in this test.
        LookImageActivity activity = openPager(images());
        File[] before = new File(Constants.filePath).listFiles();
        activity.findViewById(R.id.saveBtn).performClick();
        activity.findViewById(R.id.shareBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Both taps leave only one request intent in the queue, as the null on the next line
        // shows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Directory contents are unchanged, which also holds when both listings are null.
        assertArrayEquals(before, new File(Constants.filePath).listFiles());
        assertFalse(activity.findViewById(R.id.setHeadText).isShown());
    }

    @Test
    public void aFailedCategoryFetchFallsBackToTheCachedList() throws Exception {
        ImageUrlManager manager = ImageUrlManager.getInstance();
        String cache = manager.getStorageDir(RuntimeEnvironment.getApplication()) + "/typeList2.json";
        // The cache holds one category with one image and one icon, so the expected lists have one
        // element each.
        assertTrue(FileUtils.writeFile(cache, "{\"version\":2,\"type_list\":[{\"type\":\"情侣\",\"imageIcon\":\"i.png\","
                + "\"imageList\":[{\"imageUrl\":\"1.png\"}]}]}", false));
        String savedHost = System.getProperty(RetrofitManager.HOST_PROPERTY);
        // Port 9 on loopback is expected to refuse the connection, and the original host is
        // restored even if waiting fails.
        TestSupport.setHost("http://127.0.0.1:9");
        try {
            manager.fetchTypeList();
            TestSupport.waitUntil(manager::isLoaded);
        } finally {
            TestSupport.setHost(savedHost);
        }
        // Category images and icons come from the cached file, not from the network.
        assertEquals("[1.png]", String.valueOf(manager.getTypeImages().get("情侣")));
        assertEquals("[i.png]", manager.getTypeIcons().toString());
    }
}
