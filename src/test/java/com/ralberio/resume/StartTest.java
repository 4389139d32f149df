package com.ralberio.resume;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcessState();
        TestSupport.grantStorage();
    }

    @Test
    public void startShowsResumeTabWithEightUncompleteRowsAndMakesFolders() {
        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        assertEquals(R.id.navigation_dashboard, navigation.getSelectedItemId());

        ListView list = activity.findViewById(R.id.resumeListview);
        assertEquals(9, list.getAdapter().getCount());
        for (int i = 1; i <= 8; i++) {
            assertEquals("UnComplete", ((ResumeUICell) list.getAdapter().getItem(i)).getRightLab());
        }
        assertTrue(TestSupport.appFile("resume_images").isDirectory());
        assertTrue(TestSupport.appFile("resume_pdf").isDirectory());
        assertEquals(View.GONE, activity.findViewById(R.id.resum_banner_view).getVisibility());
    }
}
