/*
 * Starts the main activity under Robolectric and prints the bottom navigation tabs, marking the
 * checked one. It then prints the name and right label of each resume list row and saves the decor
 * view as a PNG.
 */
package com.ralberio.resume;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, prints what the resume tab shows and writes a
 * screenshot to target/screen.png. Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Storage access is granted before the activity is created.
        TestSupport.grantStorage();
        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            System.out.println("tab: " + navigation.getMenu().getItem(i).getTitle()
                    + (navigation.getMenu().getItem(i).isChecked() ? " (selected)" : ""));
        }
        ListView list = activity.findViewById(R.id.resumeListview);
        // Starts at index 1, so adapter position 0 is neither printed nor cast to ResumeUICell.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            ResumeUICell cell = (ResumeUICell) list.getAdapter().getItem(i);
            System.out.println("row " + i + ": " + cell.getName() + " - " + cell.getRightLab());
        }
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view after setupActivity has laid it out; drawing into it renders
        // the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if no target directory exists there.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/screen.png");
    }
}
