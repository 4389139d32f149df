package com.ralberio.resume;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;

public class BaseActivity extends com.lafonapps.common.base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every screen that extends this class is locked to portrait and gets the same tinted
        // status bar.
        super.onCreate(savedInstanceState);
        //锁定横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //沉浸式状态栏
        StatusBarUtil.setColor(this, Color.rgb(77, 192, 180),10);

    }
}
