/*
 * Robolectric tests of the first start of the main resume activity. With storage granted, the test
 * expects three navigation items with the dashboard item selected, nine list rows of which rows 1
 * to 8 read "UnComplete", both app folders created and the banner hidden. Without grants, it
 * expects one request covering both storage permissions, and the folders only after a granted
 * result is delivered.
 */
package com.ralberio.resume;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Static state in app classes can carry over between tests in the same run, so the
        // settings store and FileProvider cache are reset first.
        TestSupport.freshProcessState();
    }

    @Test
    public void startShowsResumeTabWithEightUncompleteRowsAndMakesFolders() {
        // The grant has to come before setupActivity, because the second test shows that an
        // ungranted start asks for permissions instead.
        TestSupport.grantStorage();
        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        assertEquals(R.id.navigation_dashboard, navigation.getSelectedItemId());

        ListView list = activity.findViewById(R.id.resumeListview);
        // Row 0 is counted but left unchecked; only rows 1 to 8 must read "UnComplete".
        assertEquals(9, list.getAdapter().getCount());
        for (int i = 1; i <= 8; i++) {
            assertEquals("UnComplete", ((ResumeUICell) list.getAdapter().getItem(i)).getRightLab());
        }
        assertTrue(TestSupport.appFile("resume_images").isDirectory());
        assertTrue(TestSupport.appFile("resume_pdf").isDirectory());
        assertEquals(View.GONE, activity.findViewById(R.id.resum_banner_view).getVisibility());
    }

    /** Without grants the start asks once for both (a second request would be dropped); the answer makes the folders. */
    @Test
    public void startWithoutGrantsAsksOnceForBothAndTheAnswerMakesFolders() {
        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        // Only the last request is kept, so finding both permissions in it proves they were asked
        // for in one call.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] both = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(both, request.requestedPermissions);
        // No folder may exist until the permission answer arrives.
        assertFalse(TestSupport.appFile("resume_pdf").exists());

        TestSupport.grantStorage();
        // Robolectric does not answer permission requests by itself, so the callback is called by
        // hand with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, both,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(TestSupport.appFile("resume_images").isDirectory());
        assertTrue(TestSupport.appFile("resume_pdf").isDirectory());
    }
}
