/*
 * Lets the user fill in a job objective of five rows: job type, desired industry, desired
 * occupation, desired place and desired salary. initData seeds one blank group, needHideDelete is
 * switched on, and the class has no addOneGroup override of its own. loadData rebuilds groups from
 * stored JobIntension objects, and storageSerializableData maps the rows back by index and writes
 * the list to a file under external storage. Leaving through the left button or Back saves first,
 * then refreshes the app-wide job-objective completion flag.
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
import com.ralberio.resume.resumeDataStorage.JobIntension;
import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;

import java.io.File;
import java.util.ArrayList;

public class JobIntensionActivity extends LYBaseExpandableListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate so the base class sees them while it builds
        // the screen.
        type = getString(R.string.JobObjective);
        needHideDelete = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        groupList = new ArrayList<Group>();
        childList = new ArrayList<ArrayList<Child>>();
        // The seed group is titled with the same string as type.
        Group group = new Group(getString(R.string.JobObjective));
        groupList.add(group);


        // Row order matters: storageSerializableData reads the job type from index 0 into
        // jobNature and the salary from index 4 into salary.
        ArrayList<Child> group1Items = new ArrayList<Child>();
        Child child = new Child(getString(R.string.JobType), "");
        group1Items.add(child);
        child = new Child(getString(R.string.DesiredIndustry), "");
        group1Items.add(child);
        child = new Child(getString(R.string.DesiredOccupation), "");
        group1Items.add(child);
        child = new Child(getString(R.string.DesiredPlace), "");
        group1Items.add(child);
        child = new Child(getString(R.string.DesiredSalary), "");
        group1Items.add(child);
        childList.add(group1Items);
    }

    @Override
    protected String navigationTitle() {
        return getString(R.string.JobObjective);
    }

    @Override
    protected void storageSerializableData() {
        super.storageSerializableData();
        Log.i("pd", "storageSerializableData: ");
        ArrayList<JobIntension> jobIntensions = new ArrayList<>();
        // Builds one JobIntension per group. The occupation row maps to desiredPosition and the
        // place row to workPlace.
        for (int i = 0; i < childList.size(); i++) {
            ArrayList<Child> group1Childs = childList.get(i);
            JobIntension jobIntension = new JobIntension();
            jobIntension.setJobNature(group1Childs.get(0).getContent());
            jobIntension.setDesiredIndustry(group1Childs.get(1).getContent());
            jobIntension.setDesiredPosition(group1Childs.get(2).getContent());
            jobIntension.setWorkPlace(group1Childs.get(3).getContent());
            jobIntension.setSalary(group1Childs.get(4).getContent());
            jobIntensions.add(jobIntension);
        }
        String filename = InfoType.JOB_INTENSION;
        // The target file is named by InfoType.JOB_INTENSION and sits under the external storage
        // directory plus PATH_COMPONENT, joined as plain strings.
        File file = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + filename);
        LYFileHelper.writeData(jobIntensions, file);
    }

    @Override
    protected ArrayList<?> getSerializableData() {
        return ResumeDataHelper.jobIntensionsArrayList();
    }

    @Override
    protected void loadData(ArrayList<?> arrayList) {
        //group
        groupList = new ArrayList<Group>();
        childList = new ArrayList<ArrayList<Child>>();
        // Each stored element is cast to JobIntension. An empty list yields no groups.
        for (int i = 0; i < arrayList.size(); i++) {

            //group
            String type_new;
            // A single stored objective keeps the title type, while two become type+"1" and
            // type+"2".
            if (arrayList.size() > 1) {
                type_new = type + String.valueOf(i + 1);
            } else {
                type_new = type;
            }
            Group group = new Group(type_new);
            groupList.add(group);

            //child
            JobIntension jobIntension = (JobIntension) arrayList.get(i);
            ArrayList<Child> group1Items = new ArrayList<Child>();
            Child child = new Child(getString(R.string.JobType), jobIntension.getJobNature());
            group1Items.add(child);
            child = new Child(getString(R.string.DesiredIndustry), jobIntension.getDesiredIndustry());
            group1Items.add(child);
            child = new Child(getString(R.string.DesiredOccupation), jobIntension.getDesiredPosition());
            group1Items.add(child);
            child = new Child(getString(R.string.DesiredPlace), jobIntension.getWorkPlace());
            group1Items.add(child);
            child = new Child(getString(R.string.DesiredSalary), jobIntension.getSalary());
            group1Items.add(child);

            childList.add(group1Items);
        }
    }

    @Override
    protected void onClickLeftItem(View view) {
        // Saving comes before the completion check, so the check runs only after the save.
        saveData();
        //更新app全局数据
        ResumeApplication.getApplication().setJobIntensionFinished(ResumeDataHelper.isJobIntensionCompleted());
        super.onClickLeftItem(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back's key-down triggers the save and the flag update. The event is forwarded to
        // super in every case.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveData();
            //更新app全局数据
            ResumeApplication.getApplication().setJobIntensionFinished(ResumeDataHelper.isJobIntensionCompleted());
        }
        return super.onKeyDown(keyCode, event);
    }
}
