/*
 * Base screen for resume sections that hold a variable number of entries, each shown as an
 * expandable group of editable label and value rows. onCreate loads stored data or builds defaults
 * through overridable hooks, then binds the two parallel lists to an LYExpandableListAdapter and
 * expands every group. The navigation bar's right button adds and renumbers groups, and the
 * adapter's delete icon asks for confirmation before removing a group. saveData checks the runtime
 * write permission before calling storageSerializableData; when the permission is missing it only
 * requests it, and onRequestPermissionsResult carries on once the request is answered.
 */
package com.ralberio.resume.lyBaseListActivity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralberio.resume.R;
import com.ralberio.resume.informationFillingBaseActivity.infoFillingBaseActivity;
import com.lafonapps.common.ad.adapter.BannerViewAdapter;

import java.util.ArrayList;

public class LYBaseExpandableListActivity extends infoFillingBaseActivity implements LYExpandableListAdapter.OnListViewDataChangeListener {

    /**
     * The title prefix for groups; subclasses assign it before super.onCreate, because updateGroup
     * and the subclass hooks read it.
     */
    protected String type = null;
    /**
     * This is read only while onCreate runs: it hides the add button and is handed to the adapter,
     * so changing it later has no effect.
     */
    protected boolean needHideDelete = false;
    /**
     * The base class only warns at this limit; subclasses stop adding groups at it.
     */
    protected final int MAX_GROUP_COUNT = 3;



    /**
     * groupList and childList are parallel: group i is titled by groupList.get(i) and its rows are
     * childList.get(i), so every add or remove must touch both at the same index.
     */
    protected ArrayList<Group> groupList;
    protected ArrayList<ArrayList<Child>> childList;
    protected ExpandableListView listView;
    protected LYExpandableListAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //1、 读取存储的序列化数据
        ArrayList<?> list = getSerializableData();

        //2、 初始化界面数据,判断是编辑状态 还是初始状态
        if (list == null) {
            initData(); //初始状态
        } else {
            loadData(list);//编辑状态,加载数据
        }

        //3、配置界面显示
        listView = findViewById(R.id.list_view);
        // The adapter keeps these exact list references, so after this line the lists are changed
        // in place and never replaced.
        adapter = new LYExpandableListAdapter(groupList, childList,needHideDelete);
        adapter.dataChangeListener = this;
        listView.setAdapter(adapter);
        // Just after setAdapter every group is collapsed, so the item count equals the group count
        // and each group gets expanded.
        int groupCount = listView.getCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
        if(needHideDelete){
            navigationBarRightButton.setVisibility(View.INVISIBLE);
        }else {
            navigationBarRightButton.setVisibility(View.VISIBLE);
        }
        navigationBarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addOneGroup adds a group, updateGroup then renumbers all titles, and only after
                // that is the adapter told about the change.
                addOneGroup();
                updateGroup();
                // At the limit nothing is added, and this simply keeps the last group expanded.
                listView.expandGroup(groupList.size() - 1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void initData() {
        groupList = new ArrayList<Group>();
        // A placeholder group with three empty rows; subclasses override this with their own
        // labelled rows.
        groupList.add(new Group(""));

        childList = new ArrayList<ArrayList<Child>>();
        ArrayList<Child> groupItems = new ArrayList<Child>();
        groupItems.add(new Child("", ""));
        groupItems.add(new Child("", ""));
        groupItems.add(new Child("", ""));

        childList.add(groupItems);
    }

    public void addOneGroup() {
        Log.d("Base", "addOneGroup: ");
        // This only warns; stopping the add at the limit is left to the overriding subclass.
        if (groupList.size() >= MAX_GROUP_COUNT) {
            Toast.makeText(this, getString(R.string.MaxLimit), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteSection(final int groupPosition) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.WenXinTiShi));
        dialog.setMessage(getString(R.string.ConfirmDelete));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Removing from both lists at the same index keeps them parallel; the
                        // adapter hides the delete icon while only one group is left, so this path
                        // never empties the list.
                        groupList.remove(groupPosition);
                        childList.remove(groupPosition);
                        updateGroup();
                        adapter.notifyDataSetChanged();
                    }
                });
        dialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        dialog.show();
    }

    @Override
    public void onEditTextFocusChanged(int groupPosition) {
        // Collapsing and then expanding the same group makes the list lay out its rows again.
        listView.collapseGroup(groupPosition);
        listView.expandGroup(groupPosition);
    }

    /**
     * Titles are rebuilt from the position alone: after the middle of three groups is deleted,
     * type1 and type3 become type1 and type2. The list is refilled in place so that the adapter's
     * reference stays valid.
     */
    private void updateGroup() {
        ArrayList<Group> tempGroupList = new ArrayList<Group>();
        for (int i = 0; i < groupList.size(); i++) {
            String groupName = type + String.valueOf(i + 1);
            tempGroupList.add(new Group(groupName));
        }
        groupList.clear();
        groupList.addAll(tempGroupList);
    }

    @Override
    protected void onStop() {
        Log.i("base", "onStop: ");
        super.onStop();
    }



    /**
     * The request code that lets onRequestPermissionsResult tell the write request apart from
     * other results.
     */
    final int REQUEST_WRITE = 1;

    protected void saveData() {
        // Below API 23 the permission is granted at install, so no runtime check is made.
        if(Build.VERSION.SDK_INT>=23){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request is answered asynchronously, so nothing is written on this path.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE);
            }else {
                storageSerializableData();
            }
        }else {
            storageSerializableData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==REQUEST_WRITE) {
            // An empty result array, which happens when the request is interrupted, is treated as
            // a denial and nothing is written. The request was made on the way out, so the screen
            // closes now: granted, through the left-button path, which writes and sets the flag.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onClickLeftItem(null);
            } else {
                finish();
            }
        }
    }

    /**
     * Leaving waits while the write permission is asked for; onRequestPermissionsResult closes the
     * screen once it is answered.
     */
    @Override
    protected void onClickLeftItem(View view) {
        if (canWrite()) {
            super.onClickLeftItem(view);
        }
    }

    @Override
    public void onBackPressed() {
        if (canWrite()) {
            super.onBackPressed();
        }
    }

    protected void storageSerializableData(){

        Log.i("base", "storageSerializableData: ");
        // currentChild stays null until some field has gained focus; the focused field's text
        // reaches its Child otherwise only when focus is lost.
        if(adapter.currentChild!=null) {
            adapter.currentChild.setContent(adapter.currentEditText.getText().toString());
        }

    }

    protected ArrayList<?> getSerializableData() {
        // The default of null makes onCreate use initData.
        return null;
    }

    protected void loadData(ArrayList<?> list) {
    }


    private LinearLayout bannerViewContainer;

    private LinearLayout nativeViewContainer;

    @Override
    protected ViewGroup getBannerViewContainer() {
        // The container is looked up on the first call and then kept.
        if (bannerViewContainer == null) {
            bannerViewContainer = findViewById(R.id.banner_view);
        }
        return bannerViewContainer;
    }


    @Override
    public void onAdLoaded(BannerViewAdapter adapter) {
        super.onAdLoaded(adapter);
        // The banner area is shown only once an ad has loaded, and hidden when loading fails.
        bannerViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(BannerViewAdapter adapter, int errorCode) {
        super.onAdFailedToLoad(adapter, errorCode);
        bannerViewContainer.setVisibility(View.GONE);
    }


}
