/*
 * Hosts the live screen: onCreate inflates the activity layout and swaps a new LiveFragment into
 * the fragment container. getBannerViewContainer gives subclasses the banner area, looked up once
 * and cached.
 */
package com.dorvedor.AvatarMaker.Zhibo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvedor.AvatarMaker.R;

public class LiveActivity extends AppCompatActivity {

    private LinearLayout bannerViewContainer;

    /**
     * Looks up the banner container on the first call and caches it; before setContentView the
     * lookup yields null, which is not cached, so a later call tries again.
     */
    protected ViewGroup getBannerViewContainer() {
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);


        //Fragment替换
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, new LiveFragment());
        transaction.commit();
    }

}
