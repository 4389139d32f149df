/*
 * Stand-in for the base activity of the maker's ad library, which is not to be had. It serves no
 * ad: once the content view is set, a screen that has a banner container is told at once that
 * loading failed, so the container is hidden.
 */
package com.lafonapps.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.lafonapps.common.ad.adapter.BannerViewAdapter;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (getBannerViewContainer() != null) {
            onAdFailedToLoad(new BannerViewAdapter(), 0);
        }
    }

    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    public void onAdLoaded(BannerViewAdapter adapter) {
    }

    public void onAdFailedToLoad(BannerViewAdapter adapter, int errorCode) {
    }
}
