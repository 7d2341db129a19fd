/*
 * Keeps the running Application in a static field, set in onCreate before the utility libraries
 * and VipUtils are initialised with it, so that static code anywhere can reach a Context.
 * getContext dereferences that field, so it throws a NullPointerException if called before
 * onCreate has run.
 */
package com.dorvedor.AvatarMaker.Base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.dorvedor.AvatarMaker.utils.VipUtils;

public class App extends Application {
    private static App sharedApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedApplication = this;
        Utils.init(this);
        VipUtils.init(this);
    }

    public static App getSharedApplication() {
        return sharedApplication;
    }

    public static Context getContext() {
        return sharedApplication.getApplicationContext();
    }
}
