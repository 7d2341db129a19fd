/*
 * Gives the base splash-ad activity its splash image resource and MainActivity as the screen to
 * open next.
 */
package com.dorvedor.AvatarMaker.Base;

import com.cysano.common.BaseSplashAdActivity;
import com.dorvedor.AvatarMaker.R;

public class SplashActivity extends BaseSplashAdActivity {


    @Override
    public int getSplashImage() {
        return (R.mipmap.launch_image);
    }

    @Override
    public Class getTargetActivity() {
        return MainActivity.class;
    }

}
