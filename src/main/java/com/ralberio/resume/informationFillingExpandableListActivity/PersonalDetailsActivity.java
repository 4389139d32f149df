/*
 * Lets the user fill in personal details as two fixed groups: six basic rows (name, sex, native
 * place, birth date, phone, email) and five further rows (QQ, WeChat, marital status, political
 * status, folk). storageSerializableData packs both groups into a single PersonalDetails object
 * and writes it as a one-element list to a file under external storage. loadData reads back only
 * the first element of the stored list. Leaving through the left button or Back saves and then
 * refreshes the app-wide personal-details completion flag.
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
import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.PersonalDetails;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;

import java.io.File;
import java.util.ArrayList;

public class PersonalDetailsActivity extends LYBaseExpandableListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type and needHideDelete are set before super.onCreate so the base class has them during
        // creation.
        type = getString(R.string.PersonalInformation);
        needHideDelete = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String navigationTitle() {
        return getString(R.string.PersonalInformation);
    }

    @Override
    public void initData() {
        groupList = new ArrayList<Group>();
        childList = new ArrayList<ArrayList<Child>>();
        // Group titles here come from fixed strings rather than type, and the two groups are never
        // numbered.
        Group group = new Group(getString(R.string.PersonalInformation));
        groupList.add(group);


        // The basic group's row order is the index contract used by storageSerializableData: 0
        // name, 1 sex, 2 native place, 3 birth date, 4 phone, 5 email.
        ArrayList<Child> group1Items = new ArrayList<Child>();
        Child child = new Child(getString(R.string.Name), "");
        group1Items.add(child);
        child = new Child(getString(R.string.Sex), "");
        group1Items.add(child);
        child = new Child(getString(R.string.NativePlace), "");
        group1Items.add(child);
        child = new Child(getString(R.string.DateofBirth), "");
        group1Items.add(child);
        child = new Child(getString(R.string.PhoneNumber), "");
        group1Items.add(child);
        child = new Child(getString(R.string.Email), "");
        group1Items.add(child);

        childList.add(group1Items);

        group = new Group(getString(R.string.MoreInformation));
        groupList.add(group);

        // The second group's rows map by index to qq, wechat, marital_status, politics_status and
        // nationality, so the Folk row is stored as nationality.
        ArrayList<Child> group2Items = new ArrayList<Child>();
        child = new Child(getString(R.string.Qq), "");
        group2Items.add(child);
        child = new Child(getString(R.string.Wechat), "");
        group2Items.add(child);
        child = new Child(getString(R.string.MaritalStatus), "");
        group2Items.add(child);
        child = new Child(getString(R.string.PoliticalStatus), "");
        group2Items.add(child);
        child = new Child(getString(R.string.Folk), "");
        group2Items.add(child);

        childList.add(group2Items);
    }

    @Override
    protected void storageSerializableData() {
        super.storageSerializableData();
        Log.i("pd", "storageSerializableData: ");
        // A single PersonalDetails is built and wrapped in a one-element list for
        // LYFileHelper.writeData.
        ArrayList<PersonalDetails> personalDetails = new ArrayList<>();
        PersonalDetails personalDetail = new PersonalDetails();
        // Requires childList to hold both groups, with at least six rows in the first and five in
        // the second. Fewer makes get() throw IndexOutOfBoundsException.
        ArrayList<Child> group1Childs = childList.get(0);
        personalDetail.setName(group1Childs.get(0).getContent());
        personalDetail.setGender(group1Childs.get(1).getContent());
        personalDetail.setNative_place(group1Childs.get(2).getContent());
        personalDetail.setBirthday(group1Childs.get(3).getContent());
        personalDetail.setTelephone(group1Childs.get(4).getContent());
        personalDetail.setEmail(group1Childs.get(5).getContent());
        ArrayList<Child> group2Childs = childList.get(1);
        personalDetail.setQq(group2Childs.get(0).getContent());
        personalDetail.setWechat(group2Childs.get(1).getContent());
        personalDetail.setMarital_status(group2Childs.get(2).getContent());
        personalDetail.setPolitics_status(group2Childs.get(3).getContent());
        personalDetail.setNationality(group2Childs.get(4).getContent());
        personalDetails.add(personalDetail);
        String filename = InfoType.PERSONAL_DETAILS;
        // The filename InfoType.PERSONAL_DETAILS is appended to the external storage directory and
        // PATH_COMPONENT by plain concatenation.
        File file = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + filename);
        LYFileHelper.writeData(personalDetails, file);
    }

    @Override
    protected ArrayList<?> getSerializableData() {
        return ResumeDataHelper.personalDetailsArrayList();
    }

    /**
     * Reads only element 0 of the list, so extra elements are ignored and an empty list throws
     * IndexOutOfBoundsException. That element must be a PersonalDetails, or the cast fails.
     */
    @Override
    protected void loadData(ArrayList<?> arrayList) {
        //为一组一条，加载简单
        PersonalDetails personalDetail = (PersonalDetails) arrayList.get(0);
        // Both lists are replaced, then rebuilt with the same two groups and row order as
        // initData, filled with the stored values.
        groupList = new ArrayList<Group>();
        childList = new ArrayList<ArrayList<Child>>();
        Group group = new Group(getString(R.string.PersonalInformation));
        groupList.add(group);


        ArrayList<Child> group1Items = new ArrayList<Child>();
        Child child = new Child(getString(R.string.Name), personalDetail.getName());
        group1Items.add(child);
        child = new Child(getString(R.string.Sex), personalDetail.getGender());
        group1Items.add(child);
        child = new Child(getString(R.string.NativePlace), personalDetail.getNative_place());
        group1Items.add(child);
        child = new Child(getString(R.string.DateofBirth), personalDetail.getBirthday());
        group1Items.add(child);
        child = new Child(getString(R.string.PhoneNumber), personalDetail.getTelephone());
        group1Items.add(child);
        child = new Child(getString(R.string.Email), personalDetail.getEmail());
        group1Items.add(child);

        childList.add(group1Items);

        // The second group comes after the first, matching the childList.get(1) read in
        // storageSerializableData.
        group = new Group(getString(R.string.MoreInformation));
        groupList.add(group);

        ArrayList<Child> group2Items = new ArrayList<Child>();
        child = new Child(getString(R.string.Qq), personalDetail.getQq());
        group2Items.add(child);
        child = new Child(getString(R.string.Wechat), personalDetail.getWechat());
        group2Items.add(child);
        child = new Child(getString(R.string.MaritalStatus), personalDetail.getMarital_status());
        group2Items.add(child);
        child = new Child(getString(R.string.PoliticalStatus), personalDetail.getPolitics_status());
        group2Items.add(child);
        child = new Child(getString(R.string.Folk), personalDetail.getNationality());
        group2Items.add(child);

        childList.add(group2Items);
    }

    @Override
    protected void onClickLeftItem(View view) {
        // Saves before asking ResumeDataHelper whether personal details are complete, so the check
        // runs only after the save.
        saveData();
        //更新app全局数据
        ResumeApplication.getApplication().setPersonalDetailsFinished(ResumeDataHelper.isPersonalDetailsCompleted());
        super.onClickLeftItem(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back saves and updates the flag. Every key event still reaches
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveData();
            //更新app全局数据
            ResumeApplication.getApplication().setPersonalDetailsFinished(ResumeDataHelper.isPersonalDetailsCompleted());
        }
        return super.onKeyDown(keyCode, event);
    }
}
