/*
 * Static helpers the Robolectric tests share. install() must run before any activity is built. It
 * clears FileProvider's static root cache, registers MediaStoreFake under the MediaStore
 * authority, empties Constants.filePath, roots external storage two levels above it and grants
 * permissions. waitUntil alternates short main-looper idles with sleeps until a condition holds.
 * find, withText and latestToast search view trees depth first. MediaStoreFake keeps one in-memory
 * SQLite table per provider instance.
 */
package com.dorvedor.AvatarMaker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cysano.http.RetrofitManager;
import com.dorvedor.AvatarMaker.bean.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the tests share: waiting for background work, views and toasts, permissions, the host setting, installed
 * apps, the app's folder and a device MediaStore. */
public class TestSupport {

    /** Grants the storage and camera permissions the app asks for. */
    public static void grantPermissions() {
        // Grants only these three permissions; any other permission the app checks stays denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Sets the avatarmaker.host property (RetrofitManager.hostFor), or clears it for null. */
    public static void setHost(String host) {
        // VipTest calls this with the saved value in its tearDown, so a null there removes the
        // property rather than setting an empty one.
        if (host == null) System.clearProperty(RetrofitManager.HOST_PROPERTY);
        else System.setProperty(RetrofitManager.HOST_PROPERTY, host);
    }

    /** Runs the main looper until done holds (work on other threads: Glide, AsyncTask, HTTP); fails after 20 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass idles 10 ms of looper time, tests the condition, then sleeps 10 ms of real
        // time so other threads can progress. The condition is tested before the deadline
        // assertion, so a condition that first holds on the last pass still passes. For example,
        // if it holds on the third pass, the method returns after about 30 ms.
        for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** The first view in the tree under view (itself included) that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        // Pre-order depth-first search: a view is tested before its children, and children are
        // visited in index order. The loop stops at the first match, so an earlier subtree always
        // wins.
        if (match.test(view)) return view;
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), match);
        }
        return found;
    }

    /** The TextView under view that shows text, or null. */
    public static View withText(View view, String text) {
        // Compares the whole text exactly after toString, so a partial or styled-differently match
        // is not found.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The text of the latest toast, a plain one or one with its own view (blankj's ToastUtils). */
    public static String latestToast() {
        // Idles first, so a toast posted through the main handler is already shown.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // ShadowToast gives null text for toasts built with their own view. The first TextView in
        // that view is read instead, and a toast view with no TextView throws a
        // NullPointerException.
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((TextView) find(toast.getView(), v -> v instanceof TextView)).getText().toString();
    }

    /** Shows fragment as the one page of a ViewPager in a new host; as the pager's first page it is marked visible
     * before its view is made (FragmentPagerAdapter). Returns its view. */
    static View firstPage(final Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter adds its fragments into the pager by its id, so the pager needs one
        // before the adapter is set.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        // Every position returns the same instance and the count is 1. The page is that fragment
        // at position 0.
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // Lets the adapter's fragment transaction run. Without it, getView below would still be
        // null.
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    /** FileProvider keeps its roots in a static cache; each test has other temporary folders. */
    public static void freshFileProvider() {
        // Replaces the private static field by its name. The next FileProvider use then reads its
        // roots again against the current external storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Registers MediaStoreFake as the device's MediaStore (with a fresh FileProvider). */
    static void installMediaStore() {
        freshFileProvider();
        // Registers MediaStoreFake under MediaStore.AUTHORITY, so queries and inserts to that
        // authority reach the fake.
        Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
    }

    /** The MediaStore, external storage holding Constants.filePath (it is fixed when Constants loads; emptied here)
     * and the permissions. */
    static void install() {
        installMediaStore();
        // Two getParentFile calls need Constants.filePath to have at least two parent levels; a
        // shorter path makes external null and fails on the next line.
        File external = new File(Constants.filePath).getParentFile().getParentFile();
        // Deletes before rerooting, so each test starts with no folder. Tests that need the folder
        // create it themselves.
        deleteTree(new File(Constants.filePath));
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        grantPermissions();
    }

    /**
     * Deletes children first, since a non-empty folder cannot be deleted. listFiles is null for a
     * plain or missing file, so those are simply deleted. Failed deletes are ignored.
     */
    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /** Makes getLaunchIntentForPackage find the app. */
    static void installApp(String pkg) {
        // Adds a pkg + ".Main" activity with a MAIN/LAUNCHER filter. This is what makes the
        // package count as installed to getLaunchIntentForPackage. Adding the same package twice
        // keeps one activity.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The device's MediaStore images table: an in-memory SQLite table behind the "media" authority. */
    public static class MediaStoreFake extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database, so each provider instance starts with an
            // empty table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_added INTEGER,"
                    + " _display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: every query reads the images table. There is no grouping, and
            // the caller's projection, selection and order pass straight through.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the request URI. A failed insert returns -1, which is
            // appended unchanged.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }
    }
}
