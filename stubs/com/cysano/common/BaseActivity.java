/* Stand-in for the maker's SDK (com.cysano.common.BaseActivity):
 * the ad base of the app's screens. The subclasses name their ad containers through the hooks below; ads show
 * nothing, so the containers stay empty. */
package com.cysano.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

public abstract class BaseActivity extends AppCompatActivity {

    public ViewGroup getBannerView() {
        return getBannerViewContainer();
    }

    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    public ViewGroup getFloatView() {
        return null;
    }

    public ViewGroup getNativeSView() {
        return null;
    }

    public ViewGroup getNativeLView() {
        return null;
    }

    public ViewGroup getNativeMView() {
        return null;
    }

    public ViewGroup getVedioView() {
        return null;
    }

    public ViewGroup getInterstitalView() {
        return null;
    }

    public String[] getAdType() {
        return new String[0];
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showBannerAd();
    }

    /**
     * Looks up the banner container through the subclass's hook (which caches it and sets its
     * visibility); no ad is put in it.
     */
    protected void showBannerAd() {
        getBannerView();
    }
}
