/*
 * Checks the resumes tab against resumes already on disk. Set-up writes three saved resumes, two
 * of them with thumbnails, then starts the application. One case checks that the list shows names
 * and thumbnails. The other opens a resume in the PDF viewer, shares it through a content uri and
 * deletes it. It then checks that the list and the application's model list are down to one entry.
 */
package com.ralberio.resume;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.resume.PdfBrowse.PdfBrowseActivity;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.util.PdfHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * Resumes saved in an earlier run are on disk before the app starts: the application is created lazily,
 * so its real onCreate (which reads them) runs only at the first use, after set-up wrote the files.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class MineResumesTest {

    @Before
    public void setUp() throws Exception {
        // The files must exist before freshProcessState, because the application reads them when
        // it is first used.
        savedEarlier("Alpha", true);
        savedEarlier("Beta", true);
        // A PDF without its PNG thumbnail; the list below shows two rows for three saved PDFs, so
        // this one is left out.
        savedEarlier("NoThumb", false);
        TestSupport.freshProcessState(); // first use of the application: its onCreate runs now
        TestSupport.grantStorage();
    }

    @Test
    public void mineTabListsSavedResumesWithNameAndThumbnail() {
        MainResumeActivity main = Robolectric.setupActivity(MainResumeActivity.class);
        RecyclerView list = openMineTab(main);
        assertEquals(2, list.getChildCount());
        // Compared as a set because the row order is not asserted.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(nameAt(list, i));
            // Each row's image view must hold a drawable, which shows the thumbnail was loaded.
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.resume_image)).getDrawable());
        }
        assertEquals(Set.of("Alpha", "Beta"), names);
    }

    @Test
    public void tappedResumeOpensTitledViewerSharesAndDeletes() throws Exception {
        // Built through a controller rather than setupActivity, so the same main activity can
        // later be paused, stopped and restarted, as when the viewer covers it.
        ActivityController<MainResumeActivity> mainController = Robolectric.buildActivity(MainResumeActivity.class).setup();
        MainResumeActivity main = mainController.get();
        RecyclerView list = openMineTab(main);
        // The name is read before the click because this row is gone after the deletion.
        String name = nameAt(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfBrowseActivity.class.getName(), open.getComponent().getClassName());
        mainController.pause().stop();

        // The PDFView's native renderer does not load on the JVM; its load error is expected here.
        PdfBrowseActivity viewer = Robolectric.buildActivity(PdfBrowseActivity.class, open).setup().get();
        // The viewer's title shows the resume's name, so the intent carried enough to find that
        // resume.
        assertEquals(name, ((TextView) viewer.findViewById(R.id.pdf_navigation_title_tv)).getText().toString());

        viewer.findViewById(R.id.pdf_navigation_bar_right_btn).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is the package name plus .fileprovider, the same form FileProvider7 builds
        // on API 24 and later.
        assertEquals("com.ralberio.resume.fileprovider", uri.getAuthority());
        try (InputStream in = viewer.getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver must give as many bytes as the PDF file holds,
            // which shows the uri maps to that file.
            assertEquals(pdf(name).length(), in.readAllBytes().length);
        }

        viewer.findViewById(R.id.pdf_navigation_bar_right_btn_2).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete button only asks; the files go away after the positive button of the confirm
        // dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TemplatesTest.idle();
        // The PDF and its thumbnail PNG are both removed, and the viewer finishes.
        assertFalse(pdf(name).exists());
        assertFalse(TestSupport.appFile("resume_images/" + name + ".png").exists());
        assertTrue(viewer.isFinishing());

        // Coming back to the main activity must refresh the list: one row remains, and it is not
        // the deleted name.
        mainController.restart().resume();
        TemplatesTest.idle();
        assertEquals(1, list.getChildCount());
        assertFalse(name.equals(nameAt(list, 0)));
        // The application's model list shrinks too, not only the adapter.
        assertEquals(1, ResumeApplication.getApplication().getModelArrayList().size());
    }

    /**
     * Clicking the navigation_notifications item switches to the tab that holds
     * mine_recycler_view; TemplatesTest.idle is called before the lookup.
     */
    private static RecyclerView openMineTab(MainResumeActivity main) {
        main.findViewById(R.id.navigation_notifications).performClick();
        TemplatesTest.idle();
        return main.findViewById(R.id.mine_recycler_view);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * works only for rows already on screen.
     */
    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.resume_name)).getText().toString();
    }

    private static File pdf(String name) {
        return TestSupport.appFile("resume_pdf/" + name + ".pdf");
    }

    /** A resume as a save leaves it: resume_pdf/name.pdf and, unless withThumb is false, resume_images/name.png. */
    private static void savedEarlier(String name, boolean withThumb) throws Exception {
        File png = TestSupport.appFile("resume_images/" + name + ".png");
        png.getParentFile().mkdirs();
        Bitmap page = Bitmap.createBitmap(165, 257, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xFF4DC0B4);
        try (FileOutputStream out = new FileOutputStream(png)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pdf(name).getParentFile().mkdirs();
        PdfHelper.Pdf(new ArrayList<>(List.of(png.getPath())), pdf(name).getPath());
        // assertTrue makes the set-up fail if the thumbnail could not be deleted.
        if (!withThumb) assertTrue(png.delete());
    }
}
