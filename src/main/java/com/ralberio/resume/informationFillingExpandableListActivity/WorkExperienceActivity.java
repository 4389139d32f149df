/*
 * Edits work-experience entries, showing each as a group of six labelled fields, and saves them as
 * a list of WorkExperience objects. The base activity's onCreate asks getSerializableData for
 * stored entries, then fills the groups with loadData, or with initData when none are stored; the
 * add button goes through addOneGroup. The left button and the back key both run saveData, which
 * writes through storageSerializableData, and then set the section's completion flag. The six
 * children of a group must keep one fixed order, because storageSerializableData maps them to
 * WorkExperience fields by index.
 */
package com.ralberio.resume.informationFillingExpandableListActivity;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.ralberio.resume.InfoType;
import com.ralberio.resume.R;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.lyBaseListActivity.Child;
import com.ralberio.resume.lyBaseListActivity.Group;
import com.ralberio.resume.lyBaseListActivity.LYBaseExpandableListActivity;
import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.resumeDataStorage.WorkExperience;

import java.io.File;
import java.util.ArrayList;

public class WorkExperienceActivity extends LYBaseExpandableListActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls initData or loadData right away, and both use type for titles,
        // so type must be assigned before the super call.
        type = getString(R.string.WorkExperience);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        groupList = new ArrayList<Group>();
        groupList.add(new Group(type));

        childList = new ArrayList<ArrayList<Child>>();
        ArrayList<Child> groupItems = new ArrayList<Child>();
        // Children 0 to 5 are company, job type, start, end, JobGangWei and description;
        // addOneGroup and loadData must use this same order.
        groupItems.add(new Child(getString(R.string.CompanyName), ""));
        groupItems.add(new Child(getString(R.string.JobType), ""));
        groupItems.add(new Child(getString(R.string.StartTime), ""));
        groupItems.add(new Child(getString(R.string.EndTime), ""));
        groupItems.add(new Child(getString(R.string.JobGangWei), ""));
        groupItems.add(new Child(getString(R.string.JobDescription), ""));
        childList.add(groupItems);
    }

    @Override
    protected String navigationTitle() {
        return getString(R.string.WorkExperience);
    }


    @Override
    public void addOneGroup() {
        super.addOneGroup();
        // A group is added only below MAX_GROUP_COUNT; at the limit the base call has already
        // shown its toast and nothing changes.
        if (groupList.size() < MAX_GROUP_COUNT) {

            // The bare type title is temporary: the base click listener renumbers all groups right
            // after this method returns.
            groupList.add(new Group(type));
            ArrayList<Child> addGroupItems = new ArrayList<Child>();
            addGroupItems.add(new Child(getString(R.string.CompanyName), ""));
            addGroupItems.add(new Child(getString(R.string.JobType), ""));
            addGroupItems.add(new Child(getString(R.string.StartTime), ""));
            addGroupItems.add(new Child(getString(R.string.EndTime), ""));
            addGroupItems.add(new Child(getString(R.string.JobGangWei), ""));
            addGroupItems.add(new Child(getString(R.string.JobDescription), ""));
            childList.add(addGroupItems);
        }
    }

    @Override
    protected void storageSerializableData() {
        // The base call first stores the text of the field being edited into its Child, so the
        // latest typing is included in the list.
        super.storageSerializableData();
        ArrayList<WorkExperience> list = new ArrayList<>();
        for (int i = 0; i < childList.size(); i++) {
            ArrayList<Child> groupChilds = childList.get(i);
            WorkExperience workExperience = new WorkExperience();
            // Child 1 (JobType) is stored as workNature and child 4 (JobGangWei) as position, so
            // the label names and the stored field names differ.
            workExperience.setCompanyName(groupChilds.get(0).getContent());
            workExperience.setWorkNature(groupChilds.get(1).getContent());
            workExperience.setStartTime(groupChilds.get(2).getContent());
            workExperience.setEndTime(groupChilds.get(3).getContent());
            workExperience.setPosition(groupChilds.get(4).getContent());
            workExperience.setJobDescription(groupChilds.get(5).getContent());
            list.add(workExperience);
        }
        String fileName = InfoType.WORK_EXPERIENCE;
        // The external storage root, the shared path component and the InfoType file name are
        // joined as they are, with no separator added.
        File file = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + fileName);
        LYFileHelper.writeData(list, file);
    }

    @Override
    protected ArrayList<?> getSerializableData() {
        // Null sends the base onCreate to initData for a fresh group; a list goes to loadData.
        return ResumeDataHelper.workExperienceArrayList();
    }

    @Override
    protected void loadData(ArrayList<?> list) {

        groupList = new ArrayList<Group>();
        childList = new ArrayList<ArrayList<Child>>();

        for (int i = 0; i < list.size(); i++) {
            String groupName;
            // With three stored entries the titles become type + "1" to type + "3"; a single entry
            // shows the bare type.
            if (list.size() > 1) {
                groupName = type + String.valueOf(i + 1);
            } else {
                groupName = type;
            }
            groupList.add(new Group(groupName));
            // Each stored item must be a WorkExperience for this cast to succeed.
            WorkExperience workExperience = (WorkExperience) list.get(i);
            ArrayList<Child> groupChilds = new ArrayList<Child>();
            groupChilds.add(new Child(getString(R.string.CompanyName), workExperience.getCompanyName()));
            groupChilds.add(new Child(getString(R.string.JobType), workExperience.getWorkNature()));
            groupChilds.add(new Child(getString(R.string.StartTime), workExperience.getStartTime()));
            groupChilds.add(new Child(getString(R.string.EndTime), workExperience.getEndTime()));
            groupChilds.add(new Child(getString(R.string.JobGangWei), workExperience.getPosition()));
            groupChilds.add(new Child(getString(R.string.JobDescription), workExperience.getJobDescription()));
            childList.add(groupChilds);
        }

    }

    @Override
    protected void onClickLeftItem(View view) {
        saveData();
        // If saveData is still waiting for permission, nothing has been written yet when this
        // completion check runs; the screen then stays until the answer runs this again.
        ResumeApplication.getApplication().setWorkExperienceFinished(ResumeDataHelper.isWorkExperienceCompleted());
        // The base version closes the screen only when canWrite allows it.
        super.onClickLeftItem(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of the back key saves, so a single tap writes once before the base
        // handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveData();
            ResumeApplication.getApplication().setWorkExperienceFinished(ResumeDataHelper.isWorkExperienceCompleted());
        }
        return super.onKeyDown(keyCode, event);
    }
}
