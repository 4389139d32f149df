package com.ralberio.resume.settingcommon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberio.resume.BaseActivity;
import com.ralberio.resume.R;

/**
 * Shows the survey (string resource survey_url) in a WebView. When the page reaches the completion
 * address (survey_done_url) the success callback runs and the screen closes.
 */
public class WenJuanActivity extends BaseActivity {

    private static WenjuanSuccessPresent successPresent;
    private String doneUrl;
    // Both WebViewClient methods may see the completion address; report it once.
    private boolean done = false;

    public static void present(Activity activity) {
        activity.startActivity(new Intent(activity, WenJuanActivity.class));
    }

    public static void setOnSuccessPresent(WenjuanSuccessPresent present) {
        successPresent = present;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doneUrl = getString(R.string.survey_done_url);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkDone(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                checkDone(url);
            }
        });
        webView.loadUrl(getString(R.string.survey_url));
    }

    /**
     * Returns true (the load is handled) when url is the completion address.
     */
    private boolean checkDone(String url) {
        if (url == null || !url.startsWith(doneUrl)) {
            return false;
        }
        if (!done) {
            done = true;
            if (successPresent != null) {
                successPresent.onSuccessfulPresent(this);
            }
            finish();
        }
        return true;
    }

    public interface WenjuanSuccessPresent {
        void onSuccessfulPresent(WenJuanActivity obj);
    }
}
