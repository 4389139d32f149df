package com.ralberio.resume;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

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

    /**
     * Whether the app's files may be written now: granted at install below API 23, else by the user.
     */
    protected boolean canWrite() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
