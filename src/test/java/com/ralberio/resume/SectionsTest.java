/*
 * Drives the resume tab as a user would, under Robolectric. open() taps a row of
 * MainResumeActivity's list, takes the started intent and builds the section activity from it.
 * Each test then types into fields and leaves by the left button, the back key or a stop, and
 * reads the result through ResumeDataHelper and through the row label shown by back(). The shared
 * main controller is paused and stopped while a section is open, and back() restarts it after
 * destroying the section. Views are found by walking the tree by id, and the tall screen qualifier
 * gives the list rows and fields room to lay out without scrolling.
 */
package com.ralberio.resume;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberio.resume.informationFillingActivity.SelfIntroductionActivity;
import com.ralberio.resume.informationFillingActivity.SkillsActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.CertificateActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.EducationExperienceActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.JobIntensionActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.PersonalDetailsActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.ProjectExperienceActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.WorkExperienceActivity;
import com.ralberio.resume.resumeDataStorage.Certificate;
import com.ralberio.resume.resumeDataStorage.EducationExperience;
import com.ralberio.resume.resumeDataStorage.JobIntension;
import com.ralberio.resume.resumeDataStorage.PersonalDetails;
import com.ralberio.resume.resumeDataStorage.ProjectExperience;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.resumeDataStorage.Skill;
import com.ralberio.resume.resumeDataStorage.WorkExperience;
import com.ralberio.resume.settingcommon.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J9 and J16: each section edited from the resume tab, saved, reopened and labelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SectionsTest {

    /**
     * Built fresh for every test; open() stops it and back() restarts it, so the two calls must
     * alternate.
     */
    private ActivityController<MainResumeActivity> main;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcessState();
        TestSupport.grantStorage();
        // setup() takes the activity through create, start and resume, so its list is laid out
        // before any row is tapped.
        main = Robolectric.buildActivity(MainResumeActivity.class).setup();
    }

    @Test
    public void personalDetailsOneRecordCompleteOnlyWhenAllElevenFilled() {
        // From the tests below, the rows are: 1 personal details, 2 job objective, 3 education, 4
        // work, 5 skills, 6 certificates, 7 projects, 8 self introduction.
        ActivityController<PersonalDetailsActivity> c = open(1, PersonalDetailsActivity.class);
        assertArrayEquals(new String[]{"Personal details", "More information"}, texts(c.get(), R.id.tv_group_name));
        List<EditText> f = fields(c.get());
        assertEquals(11, f.size());
        // Fills only the first ten fields, so Nationality is saved as "" (not null) and the row
        // reads UnComplete.
        for (int i = 0; i < 10; i++) type(f.get(i), "p" + i);
        click(c, R.id.navigation_bar_left_btn);
        ArrayList<PersonalDetails> saved = ResumeDataHelper.personalDetailsArrayList();
        assertEquals(1, saved.size());
        assertArrayEquals(new String[]{"p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", ""}, values(saved.get(0)));
        assertEquals("UnComplete", back(c, 1));

        // Reopening loads the saved record back into the fields, so field 9 shows "p9" and only
        // the last field needs typing.
        c = open(1, PersonalDetailsActivity.class);
        f = fields(c.get());
        assertEquals("p9", f.get(9).getText().toString());
        type(f.get(10), "p10");
        // Leaving by the back key saves just as the left button does.
        pressBack(c.get());
        assertEquals("p10", ResumeDataHelper.personalDetailsArrayList().get(0).getNationality());
        assertEquals("Complete", back(c, 1));
    }

    @Test
    public void jobObjectiveSavesFiveFields() {
        ActivityController<?> c = fillAll(2, JobIntensionActivity.class, 5, false);
        JobIntension j = ResumeDataHelper.jobIntensionsArrayList().get(0);
        assertArrayEquals(seq(5), new String[]{j.getJobNature(), j.getDesiredIndustry(), j.getDesiredPosition(), j.getWorkPlace(), j.getSalary()});
        assertEquals("Complete", back(c, 2));
    }

    @Test
    public void educationGroupsAddUpToThreeDeleteWithConfirmAndRenumber() {
        ActivityController<EducationExperienceActivity> c = open(3, EducationExperienceActivity.class);
        // The section starts with one group, so two adds reach three with no toast at all; the
        // third add is refused with the MaxLimit toast.
        click(c, R.id.navigation_bar_right_btn);
        click(c, R.id.navigation_bar_right_btn);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(c, R.id.navigation_bar_right_btn);
        assertEquals(main.get().getString(R.string.MaxLimit), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"Education1", "Education2", "Education3"}, texts(c.get(), R.id.tv_group_name));
        List<EditText> f = fields(c.get());
        // Three groups of five fields give 15, and indexes 0, 5 and 10 are the first field of each
        // group (the school name, as the saved record shows).
        assertEquals(15, f.size());
        type(f.get(0), "A");
        type(f.get(5), "B");
        type(f.get(10), "C");

        // Deletes the second group and confirms; the old third group is renumbered Education2 and
        // its "C" moves from field 10 to field 5.
        views(c.get().findViewById(R.id.list_view), R.id.img_delete_group).get(1).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{"Education1", "Education2"}, texts(c.get(), R.id.tv_group_name));
        f = fields(c.get());
        assertEquals(10, f.size());
        assertEquals("C", f.get(5).getText().toString());
        // i % 5 != 0 skips indexes 0 and 5, so only the four fields after each school name are
        // filled, e.g. e6 to e9 for the second group.
        for (int i = 0; i < 10; i++) if (i % 5 != 0) type(f.get(i), "e" + i);
        click(c, R.id.navigation_bar_left_btn);

        ArrayList<EducationExperience> saved = ResumeDataHelper.educationExperienceArrayList();
        assertEquals(2, saved.size());
        EducationExperience e = saved.get(1);
        // The second saved record holds the renumbered group's "C" plus e6 to e9, so the deleted
        // group's "B" is gone from storage.
        assertArrayEquals(new String[]{"C", "e6", "e7", "e8", "e9"},
                new String[]{e.getSchoolName(), e.getDegree(), e.getEnrollmentDate(), e.getGraduationDate(), e.getMajor()});
        assertEquals("A", saved.get(0).getSchoolName());
        assertEquals("Complete", back(c, 3));
    }

    @Test
    public void workExperienceSavesSixFields() {
        ActivityController<?> c = fillAll(4, WorkExperienceActivity.class, 6, true);
        WorkExperience w = ResumeDataHelper.workExperienceArrayList().get(0);
        assertArrayEquals(seq(6), new String[]{w.getCompanyName(), w.getWorkNature(), w.getStartTime(), w.getEndTime(), w.getPosition(), w.getJobDescription()});
        assertEquals("Complete", back(c, 4));
    }

    @Test
    public void skillsFiveRowsUpToEightDeleteAndSaveOnStopBackAndLeft() {
        ActivityController<SkillsActivity> c = open(5, SkillsActivity.class);
        RecyclerView rv = c.get().findViewById(R.id.recycler_view_skills);
        // Skills start with five rows; three adds reach eight with no toast, and a fourth is
        // refused with MaxLimit.
        assertEquals(5, views(rv, R.id.et_skill_name).size());
        for (int i = 0; i < 3; i++) click(c, R.id.navigation_bar_right_btn);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(c, R.id.navigation_bar_right_btn);
        assertEquals(main.get().getString(R.string.MaxLimit), ShadowToast.getTextOfLatestToast());
        assertEquals(8, views(rv, R.id.et_skill_name).size());
        // Deletes the eighth row (index 7) and confirms, leaving seven.
        views(rv, R.id.img_delete_skill).get(7).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<View> names = views(rv, R.id.et_skill_name), levels = views(rv, R.id.et_skill_level);
        assertEquals(7, names.size());
        for (int i = 0; i < 7; i++) {
            type((EditText) names.get(i), "s" + i);
            type((EditText) levels.get(i), "l" + i);
        }
        // A stop alone, without leaving the screen, already writes all seven rows.
        c.pause().stop();
        ArrayList<Skill> saved = ResumeDataHelper.skillsArrayList();
        assertEquals(7, saved.size());
        assertEquals("s6/l6", saved.get(6).getSkillName() + "/" + saved.get(6).getSkillLevel());
        // The same activity instance resumes, so the level views collected before the stop are
        // still the live ones; blanking level 3 saves "" and turns the row label to UnComplete.
        c.restart().resume();
        type((EditText) levels.get(3), "");
        pressBack(c.get());
        assertEquals("", ResumeDataHelper.skillsArrayList().get(3).getSkillLevel());
        assertEquals("UnComplete", back(c, 5));

        c = open(5, SkillsActivity.class);
        rv = c.get().findViewById(R.id.recycler_view_skills);
        // Reopening keeps the other values, and filling level 3 again makes the row Complete.
        assertEquals("s3", ((EditText) views(rv, R.id.et_skill_name).get(3)).getText().toString());
        type((EditText) views(rv, R.id.et_skill_level).get(3), "L");
        click(c, R.id.navigation_bar_left_btn);
        assertEquals("L", ResumeDataHelper.skillsArrayList().get(3).getSkillLevel());
        assertEquals("Complete", back(c, 5));
    }

    @Test
    public void certificatesSaveThreeFields() {
        ActivityController<?> c = fillAll(6, CertificateActivity.class, 3, false);
        Certificate x = ResumeDataHelper.certificatesArrayList().get(0);
        assertArrayEquals(seq(3), new String[]{x.getName(), x.getStartTime(), x.getEndTime()});
        assertEquals("Complete", back(c, 6));
    }

    @Test
    public void projectsSaveFourFields() {
        ActivityController<?> c = fillAll(7, ProjectExperienceActivity.class, 4, true);
        ProjectExperience p = ResumeDataHelper.projectExperienceArrayList().get(0);
        assertArrayEquals(seq(4), new String[]{p.getProjectName(), p.getStartTime(), p.getEndTime(), p.getProjectDescription()});
        assertEquals("Complete", back(c, 7));
    }

    @Test
    public void selfIntroductionSavesAndReopens() {
        ActivityController<SelfIntroductionActivity> c = open(8, SelfIntroductionActivity.class);
        // Self introduction has one editor, not a list of fields, and its text is saved as element
        // 0.
        type((EditText) c.get().findViewById(R.id.as_edit_view), "About me");
        pressBack(c.get());
        assertEquals("About me", ResumeDataHelper.selfIntroductionArrayList().get(0).getContent());
        assertEquals("Complete", back(c, 8));
        c = open(8, SelfIntroductionActivity.class);
        assertEquals("About me", ((EditText) c.get().findViewById(R.id.as_edit_view)).getText().toString());
    }

    /** J5, J6, J9 before the write permission is held: leaving waits for its answer, which writes or just closes. */
    @Test
    public void leavingWithoutWritePermissionWaitsForTheAnswer() {
        // Write permission is denied before the section opens, so leaving cannot save at once and
        // the activity stays open until the permission answer (request code 1) arrives.
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(write);
        ActivityController<WorkExperienceActivity> work = open(4, WorkExperienceActivity.class);
        List<EditText> f = fields(work.get());
        for (int i = 0; i < 6; i++) type(f.get(i), "v" + i);
        click(work, R.id.navigation_bar_left_btn);
        assertFalse(work.get().isFinishing());
        app.grantPermissions(write);
        // A granted answer saves the typed values and then finishes.
        work.get().onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(work.get().isFinishing());
        assertEquals("v5", ResumeDataHelper.workExperienceArrayList().get(0).getJobDescription());
        assertEquals("Complete", back(work, 4));

        app.denyPermissions(write);
        ActivityController<SkillsActivity> skills = open(5, SkillsActivity.class);
        click(skills, R.id.navigation_bar_left_btn);
        assertFalse(skills.get().isFinishing());
        // A denied answer also finishes, without a write; the skills label is read but not
        // checked.
        skills.get().onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(skills.get().isFinishing());
        back(skills, 5);

        ActivityController<SelfIntroductionActivity> self = open(8, SelfIntroductionActivity.class);
        type((EditText) self.get().findViewById(R.id.as_edit_view), "About me");
        // Dispatches a real key down and up pair instead of calling onKeyDown, and the permission
        // is still denied from the skills case, so self introduction also waits.
        self.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        self.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(self.get().isFinishing());
        app.grantPermissions(write);
        self.get().onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(self.get().isFinishing());
        assertEquals("Complete", back(self, 8));
    }

    /** A field scrolled out of sight while typed in is reused for another row: both rows keep their own text. */
    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void typedFieldReusedByScrollingKeepsItsText() {
        // The short screen forces rows out of sight when the list scrolls.
        ActivityController<PersonalDetailsActivity> c = open(1, PersonalDetailsActivity.class);
        ExpandableListView list = c.get().findViewById(R.id.list_view);
        List<EditText> f = fields(c.get());
        // Gender is typed first, so the name field typed next is the one with focus when the list
        // scrolls.
        type(f.get(1), "male");
        type(f.get(0), "Li Lei");
        // After a 2000 px scroll, the assertion below shows the focused name field's EditText
        // object back in the tree, reused for another row; the saved record must still hold both
        // typed values.
        list.scrollListBy(2000);
        idle();
        assertTrue(fields(c.get()).contains(f.get(0)));
        click(c, R.id.navigation_bar_left_btn);
        PersonalDetails saved = ResumeDataHelper.personalDetailsArrayList().get(0);
        assertEquals("Li Lei/male", saved.getName() + "/" + saved.getGender());
    }

    @Test
    public void settingsDotUntilFirstTapAlsoAfterRestart() throws Exception {
        // The button shows the dot drawable until its first tap and the plain one after, even
        // after TestSupport.freshProcessState and a newly built MainResumeActivity.
        ImageButton button = main.get().findViewById(R.id.resumeLeftSetting);
        assertEquals(R.drawable.shape_ic_settings, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.mipmap.title_setting, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(SettingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        TestSupport.freshProcessState();
        MainResumeActivity again = Robolectric.buildActivity(MainResumeActivity.class).setup().get();
        button = again.findViewById(R.id.resumeLeftSetting);
        assertEquals(R.mipmap.title_setting, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    // --- the user's moves ---

    private <T extends Activity> ActivityController<T> open(int row, Class<T> cls) {
        ListView list = main.get().findViewById(R.id.resumeListview);
        // The row must already be a laid-out child, since its view is passed to the click;
        // getNextStartedActivity then takes the intent this tap started.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Stops main as Android would while another screen covers it, so that back() can restart
        // it.
        main.pause().stop();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Runs tasks posted to the main looper during setup, so the fields looked up next are
        // present.
        idle();
        return c;
    }

    /** Fills every field of the single group with v0..vn-1, then leaves by back key or left button. */
    private ActivityController<?> fillAll(int row, Class<? extends Activity> cls, int n, boolean backKey) {
        ActivityController<? extends Activity> c = open(row, cls);
        List<EditText> f = fields(c.get());
        assertEquals(n, f.size());
        for (int i = 0; i < n; i++) type(f.get(i), "v" + i);
        if (backKey) pressBack(c.get());
        else click(c, R.id.navigation_bar_left_btn);
        return c;
    }

    /** Closes the section and returns to the resume tab; answers the row's label as shown. */
    private String back(ActivityController<?> c, int row) {
        // The section is destroyed before main resumes, so the label is computed from what the
        // section saved.
        c.pause().stop().destroy();
        main.restart().resume();
        idle();
        ListView list = main.get().findViewById(R.id.resumeListview);
        // The label text is read straight from the row's child view, so the row must be laid out.
        return ((TextView) list.getChildAt(row).findViewById(R.id.cell_label)).getText().toString();
    }

    private static void type(EditText field, String text) {
        // Focuses the field before setting text, the order that a tap followed by typing would
        // produce.
        field.requestFocus();
        field.setText(text);
    }

    private static void click(ActivityController<?> c, int id) {
        c.get().findViewById(id).performClick();
        idle();
    }

    private static void pressBack(Activity a) {
        // Calls onKeyDown directly, so only the key-down handling runs; the self introduction case
        // dispatches a real down and up pair instead.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<EditText> fields(Activity a) {
        List<EditText> out = new ArrayList<>();
        // Collects only the list's et_child_content views, in tree order, which for these tests is
        // also the order the fields appear on screen.
        for (View v : views(a.findViewById(R.id.list_view), R.id.et_child_content)) out.add((EditText) v);
        return out;
    }

    private static String[] texts(Activity a, int id) {
        List<View> vs = views(a.findViewById(R.id.list_view), id);
        String[] out = new String[vs.size()];
        for (int i = 0; i < out.length; i++) out[i] = ((TextView) vs.get(i)).getText().toString();
        return out;
    }

    /**
     * Depth-first, checking a view before its children, and including the root itself if it
     * carries the id.
     */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /**
     * seq(3) gives {"v0", "v1", "v2"}, the values fillAll types.
     */
    private static String[] seq(int n) {
        String[] out = new String[n];
        for (int i = 0; i < n; i++) out[i] = "v" + i;
        return out;
    }

    /**
     * Getter order matches the field order on screen, so position i holds field i.
     */
    private static String[] values(PersonalDetails p) {
        return new String[]{p.getName(), p.getGender(), p.getNative_place(), p.getBirthday(), p.getTelephone(), p.getEmail(),
                p.getQq(), p.getWechat(), p.getMarital_status(), p.getPolitics_status(), p.getNationality()};
    }
}
