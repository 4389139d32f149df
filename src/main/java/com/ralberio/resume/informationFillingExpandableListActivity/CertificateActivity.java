/*
 * Lets the user fill in a list of certificates, each shown as one group with three rows: name,
 * start time and end time. The groups start from one blank entry in initData, grow through
 * addOneGroup, or are rebuilt from stored Certificate objects in loadData. storageSerializableData
 * turns each group's rows back into a Certificate and writes the list to a file under external
 * storage. Leaving through the left button or the Back key calls saveData and then refreshes the
 * app-wide certificate completion flag.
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
import com.ralberio.resume.resumeDataStorage.Certificate;
import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;

import java.io.File;
import java.util.ArrayList;

public class CertificateActivity extends LYBaseExpandableListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type is assigned before super.onCreate so it already holds the label while the base
        // onCreate runs. initData, addOneGroup and loadData use it as the group title.
        type = getString(R.string.Certificate);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {
        groupList = new ArrayList<Group>();
        Group group = new Group(type);
        groupList.add(group);


        childList = new ArrayList<ArrayList<Child>>();
        // The row order fixes the indexes that storageSerializableData reads: 0 is the name, 1 the
        // start time and 2 the end time.
        ArrayList<Child> group1Items = new ArrayList<Child>();
        Child child = new Child(getString(R.string.CertificateName), "");
        group1Items.add(child);
        child = new Child(getString(R.string.StartTime), "");
        group1Items.add(child);
        child = new Child(getString(R.string.EndTime), "");
        group1Items.add(child);
        childList.add(group1Items);
    }


    @Override
    protected String navigationTitle() {
        return getString(R.string.Qualification);
    }

    @Override
    public void addOneGroup() {
        super.addOneGroup();
        // This runs after super.addOneGroup and appends a blank group only while fewer than
        // MAX_GROUP_COUNT groups exist, so at the cap nothing is added here. The new group's title
        // is the plain type with no number.
        if (groupList.size() < MAX_GROUP_COUNT){
            //group
            Group group = new Group(type);
            groupList.add(group);

            //child
            ArrayList<Child> group1Items = new ArrayList<Child>();
            Child child = new Child(getString(R.string.CertificateName), "");
            group1Items.add(child);
            child = new Child(getString(R.string.StartTime), "");
            group1Items.add(child);
            child = new Child(getString(R.string.EndTime), "");
            group1Items.add(child);
            childList.add(group1Items);
        }

    }

    @Override
    protected void storageSerializableData() {
        super.storageSerializableData();
        Log.i("pd", "storageSerializableData: ");
        ArrayList<Certificate> certificates = new ArrayList<>();
        // Builds one Certificate per group, in group order. Every group needs at least three rows,
        // or get() throws.
        for (int i = 0; i < childList.size(); i++) {
            ArrayList<Child> group1Childs = childList.get(i);
            Certificate certificate = new Certificate();
            certificate.setName(group1Childs.get(0).getContent());
            certificate.setStartTime(group1Childs.get(1).getContent());
            certificate.setEndTime(group1Childs.get(2).getContent());
            certificates.add(certificate);
        }
        String filename = InfoType.CERTIFICATE;
        // The path is a plain string concatenation of the external storage directory,
        // PATH_COMPONENT and the CERTIFICATE name, so any separators come from PATH_COMPONENT.
        File file = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + filename);
        LYFileHelper.writeData(certificates, file);
    }

    @Override
    protected ArrayList<?> getSerializableData() {
        return ResumeDataHelper.certificatesArrayList();
    }

    @Override
    protected void loadData(ArrayList<?> arrayList) {
        //group
        groupList = new ArrayList<Group>();
        childList = new ArrayList<ArrayList<Child>>();
        // An empty list leaves both lists empty. Each element is cast to Certificate, so an
        // element of any other type throws ClassCastException.
        for (int i = 0; i < arrayList.size(); i++) {

            //group
            String type_new;
            // Groups are numbered only when there are several: three stored certificates give the
            // titles type+"1", type+"2" and type+"3", while a single one keeps type alone.
            if (arrayList.size() > 1) {
                type_new = type + String.valueOf(i + 1);
            } else {
                type_new = type;
            }
            Group group = new Group(type_new);
            groupList.add(group);

            //child
            Certificate certificate = (Certificate) arrayList.get(i);
            ArrayList<Child> group1Items = new ArrayList<Child>();
            Child child = new Child(getString(R.string.CertificateName), certificate.getName());
            group1Items.add(child);
            child = new Child(getString(R.string.StartTime), certificate.getStartTime());
            group1Items.add(child);
            child = new Child(getString(R.string.EndTime), certificate.getEndTime());
            group1Items.add(child);
            childList.add(group1Items);
        }
    }

    @Override
    protected void onClickLeftItem(View view) {
        // Saves before computing the completion flag, so isCertificateCompleted is asked only
        // after the save. super.onClickLeftItem runs last.
        saveData();
        //更新app全局数据
        ResumeApplication.getApplication().setCertificateFinished(ResumeDataHelper.isCertificateCompleted());
        super.onClickLeftItem(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back's key-down saves and refreshes the flag, while key-up and other keys skip this.
        // Every event still goes to super at the end.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveData();
            //更新app全局数据
            ResumeApplication.getApplication().setCertificateFinished(ResumeDataHelper.isCertificateCompleted());
        }

        return super.onKeyDown(keyCode, event);
    }
}
