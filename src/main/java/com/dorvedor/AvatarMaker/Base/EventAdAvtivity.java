/*
 * Shows a remote ad page full-screen in a WebView whose address is built by
 * RetrofitManager.hostFor from one of two Constant paths. The choice is made once in onCreate,
 * from whether the "isfast" extra is present, and the same flag later decides where closing leads.
 */
package com.dorvedor.AvatarMaker.Base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysano.http.RetrofitManager;
import com.dorvedor.AvatarMaker.bean.Constant;

/**
 * The ad page in a WebView: the splash slot's page when opened from FastActivity ("isfast"), the
 * floating slot's page otherwise (OppoHomeFragment, "type" 1). Back goes back in the page's
 * history, then closes; coming from the splash, closing opens MainActivity.
 */
public class EventAdAvtivity extends AppCompatActivity {

    private WebView webView;
    private boolean isFast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFast = getIntent().hasExtra("isfast");
        webView = new WebView(this);
        // JavaScript and DOM storage are switched on so that script-driven ad pages can run and
        // keep their local state.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser, which is what gives canGoBack a history to walk.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(RetrofitManager.hostFor(isFast ? Constant.SPLASH_AD_URL : Constant.FLOAT_AD_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    private void close() {
        if (isFast) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super so that it releases its resources together with
        // the activity.
        webView.destroy();
        super.onDestroy();
    }
}
