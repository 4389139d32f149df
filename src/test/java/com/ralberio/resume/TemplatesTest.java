/*
 * Robolectric tests for the four resume templates, all driven by resume data written to the app
 * folder through storeResume. The templates tab must open each template from its grid cell, and
 * each template must show the stored data, hide empty slots and close on back. Saving from the
 * first template must write a thumbnail PNG, PNGs for further pages, a PDF with one page per image
 * and a new model, then show a toast. Saving and sharing finish on other threads, so awaitSaved
 * and awaitDismissed poll, idling the main looper between sleeps so that posted UI work runs.
 */
package com.ralberio.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.ralberio.resume.TempterFile.TempterFourActivity;
import com.ralberio.resume.TempterFile.TempterOneActivity;
import com.ralberio.resume.TempterFile.TempterThreeActivity;
import com.ralberio.resume.TempterFile.TempterTwoActivity;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.mine.ResumeModel;
import com.ralberio.resume.resumeDataStorage.EducationExperience;
import com.ralberio.resume.resumeDataStorage.PersonalDetails;
import com.ralberio.resume.resumeDataStorage.SelfIntroduction;
import com.ralberio.resume.resumeDataStorage.Skill;
import com.ralberio.resume.util.PdfHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * The order here must match both the grid positions and the rows of the id table in the
     * display test.
     */
    private static final List<Class<? extends Activity>> TEMPLATES = List.of(TempterOneActivity.class,
            TempterTwoActivity.class, TempterThreeActivity.class, TempterFourActivity.class);

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcessState();
        // Storage is granted in every test so that saving and sharing can create their folders.
        TestSupport.grantStorage();
    }

    @Test
    public void templatesTabShowsFourCellsEachOpeningItsTemplate() {
        MainResumeActivity main = Robolectric.setupActivity(MainResumeActivity.class);
        main.findViewById(R.id.navigation_home).performClick();
        // Idling lets the tab switch finish so that the grid has created its cell views before
        // they are counted.
        idle();
        GridView grid = main.findViewById(R.id.gview);
        assertEquals(4, grid.getChildCount());
        for (int n = 0; n < 4; n++) {
            // Each click queues one intent, and getNextStartedActivity removes it, so every pass
            // reads the intent from its own click.
            grid.performItemClick(grid.getChildAt(n), n, n);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(TEMPLATES.get(n).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void eachTemplateShowsStoredDataHidesEmptySlotsAndBackCloses() {
        // The stored data has two schools and three skills. That is why the 2nd school and 3rd
        // skill must be shown, while the 3rd school and the 4th and 8th skills must be hidden.
        storeResume("Li Lei", "");
        // toolbar, name, 2nd school, 3rd school, 3rd skill, 4th skill, 8th skill
        int[][] ids = {
                {R.id.toolbartempterone, R.id.textViewname, R.id.textViewschoolname2, R.id.textViewschoolname3,
                        R.id.textViewskill13, R.id.textViewskill14, R.id.textViewskill18},
                {R.id.toolbartemptertwo, R.id.textViewt2name, R.id.textViewt2eduschool2, R.id.textViewt2eduschool3,
                        R.id.textViewt2skill3, R.id.textViewt2skill4, R.id.textViewt2skill8},
                {R.id.toolbartempterthree, R.id.textViewt3name, R.id.textViewt3eduschool2, R.id.textViewt3eduschool3,
                        R.id.textViewt3skill3, R.id.textViewt3skill4, R.id.textViewt3skill8},
                {R.id.toolbartempterfour, R.id.textViewt4name, R.id.textViewt4edushcool2, R.id.textViewt4edushcool3,
                        R.id.textViewt4skill3, R.id.textViewt4skill4, R.id.textViewt4skill8}};
        for (int t = 0; t < 4; t++) {
            Activity a = Robolectric.setupActivity(TEMPLATES.get(t));
            String which = TEMPLATES.get(t).getSimpleName();
            // The name view is checked with contains, so extra text around the name does not fail
            // the test.
            assertTrue(which, text(a, ids[t][1]).contains("Li Lei"));
            assertEquals(which, "School 2", text(a, ids[t][2]));
            assertEquals(which, View.GONE, a.findViewById(ids[t][3]).getVisibility());
            assertEquals(which, "Skill 3", text(a, ids[t][4]));
            assertEquals(which, View.GONE, a.findViewById(ids[t][5]).getVisibility());
            assertEquals(which, View.GONE, a.findViewById(ids[t][6]).getVisibility());

            Toolbar toolbar = a.findViewById(ids[t][0]);
            // The toolbar's navigation button is an ImageButton child, so clicking every
            // ImageButton child triggers back, which must finish the activity.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof ImageButton) toolbar.getChildAt(c).performClick();
            }
            assertTrue(which, a.isFinishing());
        }
    }

    @Test
    public void saveWritesThumbnailPdfPagesAndModelThenToasts() throws Exception {
        storeResume("Li Lei", "");
        TempterOneActivity a = Robolectric.setupActivity(TempterOneActivity.class);
        // The count is taken before saving so that the new model is found at index before,
        // whatever models already exist.
        int before = models().size();

        enterName(a, R.id.menu_tempteronerightsave, "cv");
        awaitSaved("cv", before + 1);

        Bitmap thumb = BitmapFactory.decodeFile(TestSupport.appFile("resume_images/cv.png").getPath());
        // The thumbnail is sampled every 7 px, and more than one distinct colour shows that
        // something was drawn rather than a blank fill.
        assertTrue("thumbnail has no drawn content", colours(thumb) > 1);
        // The PDF must hold one page per image: the thumbnail plus each extra page file.
        int images = 1 + extraPages("cv");
        assertEquals(images, new PdfReader(pdf("cv").getPath()).getNumberOfPages());
        ResumeModel model = models().get(before);
        assertEquals("cv", model.getName());
        assertEquals(pdf("cv").getPath(), model.getPdfPath());
        assertEquals(a.getString(R.string.makeSucceed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameSavesNothing() {
        TempterOneActivity a = Robolectric.setupActivity(TempterOneActivity.class);
        int before = models().size();
        AlertDialog nameDialog = enterName(a, R.id.menu_tempteronerightsave, "");
        // Only the name dialog may be the latest dialog, because a save would have opened a
        // loading dialog after it.
        assertSame(nameDialog, ShadowDialog.getLatestDialog()); // no loading dialog: no save started
        // An empty name would produce files named ".pdf" and ".png", so their absence shows
        // nothing was written.
        assertFalse(pdf("").exists());
        assertFalse(TestSupport.appFile("resume_images/.png").exists());
        assertEquals(before, models().size());
        // No toast may appear at all, neither success nor error.
        assertNull(ShadowToast.getLatestToast());
    }

    /** Paging rule: the drawn content is cut into A4-proportioned pages, page 0 the thumbnail, one PDF page each. */
    @Test
    public void tallContentIsCutIntoSeveralA4Pages() throws Exception {
        // Eighty lines of introduction make the content tall enough that at least five pages are
        // expected.
        storeResume("Li Lei", "A line of a long self-introduction.\n".repeat(80));
        TempterOneActivity a = Robolectric.setupActivity(TempterOneActivity.class);
        enterName(a, R.id.menu_tempteronerightsave, "tall");
        awaitSaved("tall", models().size() + 1);

        int extra = extraPages("tall");
        assertTrue("pages: " + (1 + extra), extra >= 4);
        assertEquals(1 + extra, new PdfReader(pdf("tall").getPath()).getNumberOfPages());
        Bitmap first = BitmapFactory.decodeFile(TestSupport.appFile("resume_images/tall.png").getPath());
        // The first page's width over height must be 0.642, with 0.002 allowed for rounding to
        // whole pixels.
        assertEquals(0.642, first.getWidth() / (double) first.getHeight(), 0.002);
        for (int i = 1; i <= extra; i++) {
            // Pages after the first are written as <name><i>.png directly in the files folder, not
            // in resume_images.
            Bitmap page = BitmapFactory.decodeFile(TestSupport.appFile("tall" + i + ".png").getPath());
            assertEquals(first.getWidth(), page.getWidth());
            // Every page but the last must have full height; the last one holds the remainder and
            // may be shorter.
            if (i < extra) assertEquals(first.getHeight(), page.getHeight());
            else assertTrue(page.getHeight() <= first.getHeight());
        }
    }

    @Test
    public void pdfHelperWritesOneA4PagePerImage() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The three solid images are 200, 250 and 300 px wide and 300 px high, so they differ
            // in size from one another and from A4.
            Bitmap b = Bitmap.createBitmap(200 + 50 * i, 300, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF336699);
            File f = TestSupport.appFile("page" + i + ".png");
            // The files folder may not exist yet in a fresh test, so it is created before writing.
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        File out = TestSupport.appFile("three.pdf");
        PdfHelper.Pdf(paths, out.getPath());
        PdfReader reader = new PdfReader(out.getPath());
        assertEquals(3, reader.getNumberOfPages());
        // The last page must still be A4 height, within half a point, even though its source image
        // is only 300 px high.
        assertEquals(PageSize.A4.getHeight(), reader.getPageSize(3).getHeight(), 0.5);
    }

    /** The share calls no screen reaches: without a folder they end their dialog; the named one makes its folders. */
    @Test
    public void shareCallsEndWithoutAFolderAndNamedShareMakesItsFolders() throws Exception {
        TempterOneActivity a = Robolectric.setupActivity(TempterOneActivity.class);
        // appFile("") is the files folder itself, which must be absent at the start.
        assertFalse(TestSupport.appFile("").exists());
        // Both share calls are expected to show a loading dialog and close it even though there is
        // no folder.
        a.onShareResumePDF();
        awaitDismissed();
        a.onShareResumePDF("shared");
        awaitDismissed();
        assertFalse(pdf("shared").exists());

        // Once resume data is stored, the named share must produce a PDF of at least one page and
        // a first model with a bitmap.
        storeResume("Li Lei", "");
        a.onShareResumePDF("shared");
        awaitDismissed();
        assertTrue(new PdfReader(pdf("shared").getPath()).getNumberOfPages() >= 1);
        assertNotNull(models().get(0).getBitmap());
    }

    // ---- helpers ----

    private static void awaitDismissed() throws InterruptedException {
        // This takes whatever dialog is latest when it is called, so it must run right after the
        // call that opened the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 30_000;
        while (loading.isShowing()) {
            // Waiting is capped at 30 s. Idling runs posted main-thread work such as the dismiss,
            // and sleeping gives the worker thread time.
            assertTrue("dialog still up", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }
    }

    /**
     * This runs every task queued on the main looper, and other helpers call it so that posted UI
     * work takes effect.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void storeResume(String name, String intro) {
        PersonalDetails pd = new PersonalDetails();
        pd.setName(name);
        // Each data file is keyed by its fixed name under the app folder, and data written here is
        // what the templates later display.
        TestSupport.store("PersonalDetail.dat", new ArrayList<>(List.of(pd)));
        ArrayList<EducationExperience> edu = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            EducationExperience e = new EducationExperience();
            e.setSchoolName("School " + i);
            edu.add(e);
        }
        TestSupport.store("EducationExperience.dat", edu);
        TestSupport.store("Skill.dat", new ArrayList<>(List.of(
                new Skill("Skill 1", "good"), new Skill("Skill 2", "good"), new Skill("Skill 3", "fair"))));
        // An empty introduction writes no SelfIntroduction file at all, rather than writing an
        // empty entry.
        if (!intro.isEmpty()) {
            TestSupport.store("SelfIntroduction.dat", new ArrayList<>(List.of(new SelfIntroduction(intro))));
        }
    }

    /** Taps the save item, types the name into the dialog and presses OK. */
    private static AlertDialog enterName(Activity a, int saveItem, String name) {
        shadowOf(a).clickMenuItem(saveItem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's layout ids are not referenced, so the field is found by walking its view
        // tree.
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the click handler's posted work start before the caller checks
        // dialogs or files.
        idle();
        return dialog;
    }

    /**
     * This searches depth first and returns the first EditText met, or null if the tree has none.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Waits for the worker thread (PDF written, model added) and the UI work it posts (toast). */
    private static void awaitSaved(String name, int models) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        // Three conditions must all hold: the PDF exists, the model count has reached its target
        // and some toast has been shown. Waiting is capped at 60 s.
        while (!(pdf(name).exists() && models().size() >= models && ShadowToast.getLatestToast() != null)) {
            assertTrue("save did not finish", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }
    }

    private static List<ResumeModel> models() {
        List<ResumeModel> list = ResumeApplication.getApplication().modelArrayList;
        // The application's list may be null before any model is added, so null becomes an empty
        // list that callers can size.
        return list == null ? List.of() : list;
    }

    private static File pdf(String name) {
        return TestSupport.appFile("resume_pdf/" + name + ".pdf");
    }

    /** Number of files/&lt;name&gt;&lt;i&gt;.png (pages after the first), checking they run 1..n. */
    private static int extraPages(String name) {
        int n = 0;
        for (String f : TestSupport.appFile("").list()) {
            // The name is matched followed by digits and ".png"; for example, tall1.png and
            // tall2.png give n = 2.
            if (f.matches(name + "\\d+\\.png")) n++;
        }
        // Requiring files 1 to n to exist makes a gap fail; for example, tall1 and tall3 give n =
        // 2, but tall2 is missing.
        for (int i = 1; i <= n; i++) assertTrue(TestSupport.appFile(name + i + ".png").exists());
        return n;
    }

    private static int colours(Bitmap b) {
        Set<Integer> seen = new HashSet<>();
        // Only every 7th row and column is read, and the number of distinct ARGB values is
        // returned.
        for (int y = 0; y < b.getHeight(); y += 7) {
            for (int x = 0; x < b.getWidth(); x += 7) seen.add(b.getPixel(x, y));
        }
        return seen.size();
    }
}
