/*
 * Edits project-experience entries, showing each as a group of four labelled fields, and saves
 * them as a list of ProjectExperience objects. The base activity's onCreate gets stored entries
 * from getSerializableData and builds groups with loadData, or with initData when nothing is
 * stored; the add button goes through addOneGroup. Leaving by the left button or the back key
 * calls saveData, which writes through storageSerializableData, and then records whether the
 * section is complete. The children of each group must keep the same order in every method,
 * because saving reads the fields by position.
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
import com.ralberio.resume.resumeDataStorage.ProjectExperience;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;

import java.io.File;
import java.util.ArrayList;

public class ProjectExperienceActivity extends LYBaseExpandableListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type must be set before super.onCreate, because the base onCreate builds the groups at
        // once with initData or loadData, and both use type for the group titles.
        type = getString(R.string.ProjectExperience);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {
        groupList = new ArrayList<Group>();
        groupList.add(new Group(type));

        childList = new ArrayList<ArrayList<Child>>();
        ArrayList<Child> groupItems = new ArrayList<Child>();
        // The order here (name, start, end, description) is the index order 0 to 3 that
        // storageSerializableData reads back; addOneGroup and loadData must repeat it.
        groupItems.add(new Child(getString(R.string.ProjectName), ""));
        groupItems.add(new Child(getString(R.string.StartTime), ""));
        groupItems.add(new Child(getString(R.string.EndTime), ""));
        groupItems.add(new Child(getString(R.string.ProjectDes), ""));
        childList.add(groupItems);
    }


    @Override
    protected String navigationTitle() {
        return getString(R.string.ProjectExperience);
    }


    @Override
    public void addOneGroup() {
        super.addOneGroup();
        // super.addOneGroup only shows the limit toast, so the limit is enforced here.
        if (groupList.size() < MAX_GROUP_COUNT) {
            // The new group gets the bare type as its title; the base click listener renumbers
            // every title right after this call.
            groupList.add(new Group(type));
            ArrayList<Child> addGroupItems = new ArrayList<Child>();
            addGroupItems.add(new Child(getString(R.string.ProjectName), ""));
            addGroupItems.add(new Child(getString(R.string.StartTime), ""));
            addGroupItems.add(new Child(getString(R.string.EndTime), ""));
            addGroupItems.add(new Child(getString(R.string.ProjectDes), ""));
            childList.add(addGroupItems);
        }
    }

    @Override
    protected void storageSerializableData() {
        // The base call first copies the field being edited into its Child, so text that is still
        // being typed is part of what gets saved.
        super.storageSerializableData();
        ArrayList<ProjectExperience> list = new ArrayList<>();
        // Every group must hold at least four children, read as name, start, end and description,
        // and each group becomes one ProjectExperience.
        for (int i = 0; i < childList.size(); i++) {
            ArrayList<Child> groupChilds = childList.get(i);
            ProjectExperience projectExperience = new ProjectExperience();
            projectExperience.setProjectName(groupChilds.get(0).getContent());
            projectExperience.setStartTime(groupChilds.get(1).getContent());
            projectExperience.setEndTime(groupChilds.get(2).getContent());
            projectExperience.setProjectDescription(groupChilds.get(3).getContent());
            list.add(projectExperience);
        }
        String fileName = InfoType.PROJECT_EXPERIENCE;
        // The path joins the external storage root, the shared path component and the InfoType
        // file name, with no separator added here.
        File file = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + fileName);
        LYFileHelper.writeData(list, file);
    }

    @Override
    protected ArrayList<?> getSerializableData() {
        // A null result makes the base onCreate start empty through initData; any list, even an
        // empty one, goes to loadData.
        return ResumeDataHelper.projectExperienceArrayList();
    }

    @Override
    protected void loadData(ArrayList<?> list) {
        //编辑状态
        groupList = new ArrayList<Group>();
        childList = new ArrayList<ArrayList<Child>>();

        for (int i = 0; i < list.size(); i++) {
            String groupName;
            // A lone entry keeps the bare type as its title, while two or more are numbered from
            // 1, so two stored entries become type + "1" and type + "2".
            if (list.size() > 1) {
                groupName = type + String.valueOf(i + 1);
            } else {
                groupName = type;
            }
            groupList.add(new Group(groupName));
            // Every stored item must be a ProjectExperience; an empty list leaves both lists empty
            // and no group is shown.
            ProjectExperience projectExperience = (ProjectExperience) list.get(i);
            ArrayList<Child> groupChilds = new ArrayList<Child>();
            groupChilds.add(new Child(getString(R.string.ProjectName), projectExperience.getProjectName()));
            groupChilds.add(new Child(getString(R.string.StartTime), projectExperience.getStartTime()));
            groupChilds.add(new Child(getString(R.string.EndTime), projectExperience.getEndTime()));
            groupChilds.add(new Child(getString(R.string.ProjectDes), projectExperience.getProjectDescription()));
            childList.add(groupChilds);
        }
    }

    @Override
    protected void onClickLeftItem(View view) {
        // Any write triggered by a permission request happens later, so this completion check can
        // run before that write; the screen then stays until the answer runs this again.
        saveData();
        ResumeApplication.getApplication().setProjectExperienceFinished(ResumeDataHelper.isProjectExperienceCompleted());
        super.onClickLeftItem(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saving happens only on the key press, not on its release, so one back tap writes once;
        // the event then still goes on to the base handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveData();
            ResumeApplication.getApplication().setProjectExperienceFinished(ResumeDataHelper.isProjectExperienceCompleted());
        }
        return super.onKeyDown(keyCode, event);
    }
}
