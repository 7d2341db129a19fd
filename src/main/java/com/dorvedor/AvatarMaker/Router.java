/*
 * Starts VipActivity from the given context without FLAG_ACTIVITY_NEW_TASK, so callers pass an
 * Activity context.
 */
package com.dorvedor.AvatarMaker;

import android.content.Context;
import android.content.Intent;

import com.dorvedor.AvatarMaker.Waitvip.VipActivity;

/**
 * Opens the app's screens.
 */
public class Router {

    public static void navigateToVipActivity(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }
}
