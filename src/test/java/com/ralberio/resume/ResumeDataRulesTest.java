/*
 * Checks the storage rules behind the resume sections, run under Robolectric with no screens
 * opened. Each test writes a .dat file through TestSupport.store or LYFileHelper.writeData and
 * then asks ResumeDataHelper or LYFileHelper what they make of it. Personal details count as
 * complete only when every stored record has all eleven fields filled. A file holding a class from
 * outside the allowed packages is read as a failure. LYFileManager.copyFile is checked for when it
 * keeps the target and when it reports a failed write.
 */
package com.ralberio.resume;

import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.PersonalDetails;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.resumeDataStorage.Skill;
import com.ralberio.resume.util.LYFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules under J2-J9: when a stored section counts as complete, and which classes a .dat file may hold. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDataRulesTest {

    /**
     * The order matches the setters on PersonalDetails, because person() builds each setter name
     * from these strings and takes a field's index here as its blank position; index 7, for
     * example, is "Wechat".
     */
    private static final String[] FIELDS = {"Name", "Gender", "Native_place", "Birthday", "Telephone", "Email",
            "Qq", "Wechat", "Marital_status", "Politics_status", "Nationality"};

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from what these two helpers set up and not
        // from files the previous test left behind.
        TestSupport.freshProcessState();
        TestSupport.grantStorage();
    }

    @Test
    public void personalDetailsFileMissingOrUnreadableIsIncompleteEmptyListIsComplete() throws Exception {
        // With no file the check answers false, while the empty list stored next answers true:
        // completeness means no incomplete record, not at least one record.
        assertFalse(ResumeDataHelper.isPersonalDetailsCompleted());
        TestSupport.store("PersonalDetail.dat", new ArrayList<PersonalDetails>());
        assertTrue(ResumeDataHelper.isPersonalDetailsCompleted());
        // Overwrites the file with bytes that are not a serialized object, so the read fails, and
        // a failed read also counts as incomplete.
        try (FileOutputStream out = new FileOutputStream(TestSupport.appFile("PersonalDetail.dat"))) {
            out.write("not a serialized list".getBytes("UTF-8"));
        }
        assertFalse(ResumeDataHelper.isPersonalDetailsCompleted());
    }

    @Test
    public void personalDetailsNeedEveryOneOfElevenFieldsInEveryRecord() throws Exception {
        // A blank index of -1 matches no field, so all eleven fields are "x" and the record is
        // complete.
        TestSupport.store("PersonalDetail.dat", new ArrayList<>(Arrays.asList(person(-1, null))));
        assertTrue(ResumeDataHelper.isPersonalDetailsCompleted());
        // 11 fields times 2 blank values gives 22 stores of one record each, and the assertion
        // message names the field and blank value that should have made it fail.
        for (int i = 0; i < FIELDS.length; i++) {
            for (String blank : new String[]{"", null}) {
                TestSupport.store("PersonalDetail.dat", new ArrayList<>(Arrays.asList(person(i, blank))));
                assertFalse(FIELDS[i] + "=" + blank, ResumeDataHelper.isPersonalDetailsCompleted());
            }
        }
        // One complete record beside one with Wechat (index 7) empty: a single incomplete record
        // makes the whole section incomplete.
        TestSupport.store("PersonalDetail.dat", new ArrayList<>(Arrays.asList(person(-1, null), person(7, ""))));
        assertFalse(ResumeDataHelper.isPersonalDetailsCompleted());
    }

    @Test
    public void fileHoldingAClassOutsideTheAllowedPackagesIsRejected() {
        File file = TestSupport.appFile("other.dat");
        // BigInteger comes from java.math, outside the allowed packages, so readData returns the
        // very fallback object it was given, as assertSame shows.
        LYFileHelper.writeData(BigInteger.TEN, file);
        ArrayList<Object> fallback = new ArrayList<>();
        assertSame(fallback, LYFileHelper.readData(fallback, file));

        // A java.io.File mixed into an otherwise valid skill list rejects the whole file: the list
        // reads as null and the section as incomplete.
        TestSupport.store("Skill.dat", new ArrayList<>(Arrays.asList(new Skill("Java", "good"), new File("x"))));
        assertNull(ResumeDataHelper.skillsArrayList());
        assertFalse(ResumeDataHelper.isSkillsCompleted());
    }

    @Test
    public void allowedListRoundTrips() {
        File file = TestSupport.appFile("allowed.dat");
        // Skill, String[] and int[][] are all accepted; passing null as the fallback is harmless
        // here because the read succeeds.
        LYFileHelper.writeData(new ArrayList<>(Arrays.asList(new Skill("Java", "good"), new String[]{"a"}, new int[][]{{1}})), file);
        ArrayList<?> back = LYFileHelper.readData(null, file);
        assertEquals(3, back.size());
        assertEquals("Java/good", ((Skill) back.get(0)).getSkillName() + "/" + ((Skill) back.get(0)).getSkillLevel());
        assertArrayEquals(new String[]{"a"}, (String[]) back.get(1));
        assertEquals(1, ((int[][]) back.get(2))[0][0]);
    }

    /** A record with every field "x", except field blank (-1 for none) set to blankValue. */
    private static PersonalDetails person(int blank, String blankValue) throws Exception {
        PersonalDetails p = new PersonalDetails();
        for (int i = 0; i < FIELDS.length; i++) {
            // Calls "set" plus the field name with one String argument, e.g. i = 2 calls
            // setNative_place; a name in FIELDS without a matching setter throws
            // NoSuchMethodException.
            PersonalDetails.class.getMethod("set" + FIELDS[i], String.class).invoke(p, i == blank ? blankValue : "x");
        }
        return p;
    }

    /** LYFileManager.copyFile, which nothing in the app calls: a kept target and a failed write both answer false. */
    @Test
    public void copyFileKeepsATargetNotToBeRewrittenAndReportsAFailedWrite() throws Exception {
        TestSupport.store("from.dat", "new");
        TestSupport.store("to.dat", "old");
        String from = TestSupport.appFile("from.dat").getPath(), to = TestSupport.appFile("to.dat").getPath();
        // With overwrite off and a target already present, the copy answers false and the target
        // still reads "old".
        assertFalse(LYFileManager.copyFile(from, to, false));
        assertEquals("old", LYFileHelper.readData(null, new File(to)));
        assertTrue(LYFileManager.copyFile(from, to, true));
        assertEquals("new", LYFileHelper.readData(null, new File(to)));
        // The target path goes beneath to.dat, which is a regular file, so the copy cannot be
        // written and answers false.
        assertFalse(LYFileManager.copyFile(from, to + "/inside.dat", true));
    }
}
