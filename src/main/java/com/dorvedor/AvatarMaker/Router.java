package com.dorvedor.AvatarMaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvedor.AvatarMaker.Waitvip.VipActivity;

/**
 * Opens the app's screens from places that only hold a Context.
 */
public class Router {

    public static void navigateToVipActivity(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        // A non-activity context has no task to start the screen in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
