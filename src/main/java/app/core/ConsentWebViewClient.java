/*
 * Ties a web view's page load to a screen's loading indicator. The screen is set through the
 * public field after construction.
 */
package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratatia.miratia.ui.BaseActivity;

/**
 * Web client of the consent page: the screen shows its loading view until the page has loaded.
 */
public final class ConsentWebViewClient extends WebViewClient {
    public BaseActivity activity;

    @Override
    public void onPageFinished(WebView view, String url) {
        // While no screen is attached, a finished page load changes nothing.
        if (activity != null) {
            activity.hideLoadingView();
        }
    }
}
