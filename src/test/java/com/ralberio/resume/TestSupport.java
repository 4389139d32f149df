/*
 * Tests call freshProcessState in setUp and grantStorage where needed. appFile builds every path
 * under Android/data/com.ralberio.resume/files in external storage, and store writes data there
 * through LYFileHelper.
 */
package com.ralberio.resume;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.settingcommon.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: per-process state that would outlive a test (the settings store, FileProvider's
 * roots, which hold the test's storage folder), storage permissions, paths under the app's folder.
 */
public class TestSupport {

    public static void freshProcessState() throws Exception {
        Field sp = SPUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        // SPUtil's static store is cleared by reflection and then initialised again against the
        // current test application.
        sp.set(null, null);
        SPUtil.init(RuntimeEnvironment.getApplication());
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        // The grant goes to the application shadow, so checks made from any of the app's
        // activities see it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static File appFile(String name) {
        // The path is built on Environment.getExternalStorageDirectory, so it follows whatever
        // storage folder Robolectric gives the test.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.ralberio.resume/files/" + name);
    }

    public static void store(String name, Object data) {
        LYFileHelper.writeData(data, appFile(name));
    }
}
