/*
 * Builds an ACTION_SEND image intent carrying a FileProvider URI, points it at one target app, and
 * starts it. If that app or screen is missing, a toast is shown instead. It also provides a
 * dp-to-pixel conversion.
 */
package com.dorvedor.AvatarMaker;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Sends an image file straight to the share screen of WeChat, Moments, QQ or Weibo.
 */
public class ShareUtils {
    /**
     * Must match the FileProvider authority declared for the app; the image picker's camera
     * capture uses the same authority.
     */
    public static final String AUTHORITY = "com.dorvedor.AvatarMaker.fileprovider";

    public static void shareImageToWXFriend(Context context, String path) {
        Intent intent = imageIntent(context, path);
        // An explicit component sends the image straight to WeChat's share screen. If that class
        // is absent, the start fails and the toast is shown.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        start(context, intent, "您还没有安装微信客户端");
    }

    public static void shareImageToWXTimeLine(Context context, String path) {
        Intent intent = imageIntent(context, path);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        start(context, intent, "您还没有安装微信客户端");
    }

    public static void shareImageToQQ(Context context, String path) {
        Intent intent = imageIntent(context, path);
        // Setting only the package lets QQ pick whichever of its own activities accepts an image
        // share.
        intent.setPackage("com.tencent.mobileqq");
        start(context, intent, "您还没有安装QQ");
    }

    public static void shareImageToWeibo(Context context, String path) {
        Intent intent = imageIntent(context, path);
        intent.setPackage("com.sina.weibo");
        start(context, intent, "您还没有安装微博");
    }

    private static Intent imageIntent(Context context, String path) {
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured directories.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // NEW_TASK allows a non-activity context to start the share, and the read grant lets the
        // target open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void start(Context context, Intent intent, String notInstalled) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, notInstalled, Toast.LENGTH_SHORT).show();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
