/*
 * Lets the user fill in education entries, each one group of five rows: school name, degree,
 * enrollment date, graduation date and major. initData seeds one blank entry, addOneGroup appends
 * blank entries up to MAX_GROUP_COUNT, and loadData rebuilds the groups from stored
 * EducationExperience objects. storageSerializableData converts the rows back by index and writes
 * them to a file under external storage. Both the left button and the Back key call saveData
 * before refreshing the app-wide education completion flag.
 */
package com.ralberio.resume.informationFillingExpandableListActivity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ralberio.resume.InfoType;
import com.ralberio.resume.R;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.lyBaseListActivity.Child;
import com.ralberio.resume.lyBaseListActivity.Group;
import com.ralberio.resume.lyBaseListActivity.LYBaseExpandableListActivity;
import com.ralberio.resume.resumeDataStorage.EducationExperience;
import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;

import java.io.File;
import java.util.ArrayList;

public class EducationExperienceActivity extends LYBaseExpandableListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class has the label while it creates the screen.
        // It becomes the title of every group built here.
        type = getString(R.string.EducationExperience);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        groupList = new ArrayList<Group>();
        Group group = new Group(type);
        groupList.add(group);

        childList = new ArrayList<ArrayList<Child>>();
        // storageSerializableData reads these five rows back by position. Reordering or inserting
        // a row here, in addOneGroup or in loadData shifts which field each value lands in.
        ArrayList<Child> group1Items = new ArrayList<Child>();
        Child child = new Child(getString(R.string.SchoolName), "");
        group1Items.add(child);
        child = new Child(getString(R.string.XueliXuewei), "");
        group1Items.add(child);
        child = new Child(getString(R.string.TimeofEnrollment), "");
        group1Items.add(child);
        child = new Child(getString(R.string.TimeofGraduation), "");
        group1Items.add(child);
        child = new Child(getString(R.string.Major), "");
        group1Items.add(child);

        childList.add(group1Items);
    }


    @Override
    protected String navigationTitle() {
        return getString(R.string.EducationExperience);
    }

    @Override
    public void addOneGroup() {
        super.addOneGroup();
        // The blank group is appended only while groupList holds fewer than MAX_GROUP_COUNT
        // groups. Its title is type with no number, even when earlier groups came numbered from
        // loadData.
        if (groupList.size() < MAX_GROUP_COUNT){
            //group
            Group group = new Group(type);
            groupList.add(group);

            //child
            ArrayList<Child> group1Items = new ArrayList<Child>();
            Child child = new Child(getString(R.string.SchoolName), "");
            group1Items.add(child);
            child = new Child(getString(R.string.XueliXuewei), "");
            group1Items.add(child);
            child = new Child(getString(R.string.TimeofEnrollment), "");
            group1Items.add(child);
            child = new Child(getString(R.string.TimeofGraduation), "");
            group1Items.add(child);
            child = new Child(getString(R.string.Major), "");
            group1Items.add(child);
            childList.add(group1Items);
        }

    }

    @Override
    protected void storageSerializableData() {
        super.storageSerializableData();
        Log.i("pd", "storageSerializableData: ");
        ArrayList<EducationExperience> educationExperiences = new ArrayList<>();
        // Builds one EducationExperience per group: index 0 is the school name, 1 the degree, 2
        // the enrollment date, 3 the graduation date and 4 the major.
        for (int i = 0; i < childList.size(); i++) {
            ArrayList<Child> group1Childs = childList.get(i);
            EducationExperience educationExperience = new EducationExperience();
            educationExperience.setSchoolName(group1Childs.get(0).getContent());
            educationExperience.setDegree(group1Childs.get(1).getContent());
            educationExperience.setEnrollmentDate(group1Childs.get(2).getContent());
            educationExperience.setGraduationDate(group1Childs.get(3).getContent());
            educationExperience.setMajor(group1Childs.get(4).getContent());
            educationExperiences.add(educationExperience);
        }
        String filename = InfoType.EDUCATION_EXPERIENCE;
        // The filename comes from InfoType.EDUCATION_EXPERIENCE. The path is joined by string
        // concatenation, so PATH_COMPONENT supplies any separators.
        File file = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + filename);
        LYFileHelper.writeData(educationExperiences, file);
    }

    @Override
    protected ArrayList<?> getSerializableData() {
        // Supplies the stored education entries as a raw list. loadData expects each element to be
        // an EducationExperience.
        return ResumeDataHelper.educationExperienceArrayList();
    }

    @Override
    protected void loadData(ArrayList<?> arrayList) {
        //group
        groupList = new ArrayList<Group>();
        // Both lists are replaced rather than appended to, so any earlier groups are dropped. An
        // empty argument leaves no groups at all.
        childList = new ArrayList<ArrayList<Child>>();
        for (int i = 0; i < arrayList.size(); i++) {

            //group
            String type_new;
            // Numbering applies only with more than one entry: two entries give the titles
            // type+"1" and type+"2", while a single entry keeps type.
            if (arrayList.size() > 1) {
                type_new = type + String.valueOf(i + 1);
            } else {
                type_new = type;
            }
            Group group = new Group(type_new);
            groupList.add(group);

            //child
            EducationExperience educationExperience = (EducationExperience) arrayList.get(i);
            ArrayList<Child> group1Items = new ArrayList<Child>();
            Child child = new Child(getString(R.string.SchoolName), educationExperience.getSchoolName());
            group1Items.add(child);
            child = new Child(getString(R.string.XueliXuewei), educationExperience.getDegree());
            group1Items.add(child);
            child = new Child(getString(R.string.TimeofEnrollment), educationExperience.getEnrollmentDate());
            group1Items.add(child);
            child = new Child(getString(R.string.TimeofGraduation), educationExperience.getGraduationDate());
            group1Items.add(child);
            child = new Child(getString(R.string.Major), educationExperience.getMajor());
            group1Items.add(child);
            childList.add(group1Items);
        }
    }

    @Override
    protected void onClickLeftItem(View view) {
        // The save comes first, so isEducationExperienceCompleted is checked only after the
        // current rows are saved. super.onClickLeftItem runs last.
        saveData();
        //更新app全局数据
        ResumeApplication.getApplication().setEducationExperienceFinished(ResumeDataHelper.isEducationExperienceCompleted());
        super.onClickLeftItem(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back saves. The key event still reaches super, so the screen closes
        // as usual, or once a write permission it asks for is answered.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Uses the same save-then-flag order as the left button, applied on the Back key-down.
            saveData();
            //更新app全局数据
            ResumeApplication.getApplication().setEducationExperienceFinished(ResumeDataHelper.isEducationExperienceCompleted());
        }
        return super.onKeyDown(keyCode, event);
    }
}
