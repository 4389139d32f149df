/*
 * Edits a list of skills, each a name and a level, shown in a vertical RecyclerView and written to
 * a file in external storage. onCreate loads the stored list or starts five empty entries, then
 * gives that list to SkillRecyclerViewAdapter. Adding and deleting entries here changes the same
 * list and then refreshes the adapter. The list is written in onStop, and through saveData on the
 * left button or the back key, where the write permission may be requested first so that
 * onRequestPermissionsResult writes and closes. A banner ad container is shown or hidden as the ad
 * loads or fails.
 */
package com.ralberio.resume.informationFillingActivity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.ralberio.resume.BaseActivity;
import com.ralberio.resume.InfoType;
import com.ralberio.resume.R;
import com.ralberio.resume.adapter.SkillRecyclerViewAdapter;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.resumeDataStorage.Skill;
import com.lafonapps.common.ad.adapter.BannerViewAdapter;

import java.io.File;
import java.util.ArrayList;

public class SkillsActivity extends BaseActivity implements SkillRecyclerViewAdapter.OnRecyclerViewDataChangeListener{

    /**
     * Checked by addOneSkill with >=, so at 8 entries the MaxLimit toast appears instead of a
     * ninth entry; a loaded list already longer than 8 is kept, only adding stops.
     */
    private final int MAX_SKILLS_COUNT = 8;

    protected Button navigationBarLeftButton;
    protected Button navigationBarRightButton;
    protected TextView navigationBarTitleTextView;

    private RecyclerView recyclerView;
    private SkillRecyclerViewAdapter adapter;

    private ArrayList<Skill> skills;
    private LinearLayout bannerViewContainer;
    private LinearLayout nativeViewContainer;
    LinearLayout layout;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the answer to this screen's write request.
     */
    final int REQUEST_WRITE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skills);
        StatusBarUtil.setColor(this, Color.rgb(77,192,180), 10);

        navigationBarLeftButton = findViewById(R.id.navigation_bar_left_btn);
        navigationBarRightButton = findViewById(R.id.navigation_bar_right_btn);
        navigationBarTitleTextView = findViewById(R.id.navigation_title_tv);
        navigationBarTitleTextView.setText(getString(R.string.ProfessionalSkills));
        navigationBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips saving when the activity is already finishing, so a repeated tap does not
                // save or finish twice.
                if (!SkillsActivity.this.isFinishing()){
                    SkillsActivity.this.saveData();
                    // If saveData only asked for the permission, nothing has been written yet; the
                    // flag is set again after the write in onRequestPermissionsResult.
                    ResumeApplication.getApplication().setSkillsFinished(ResumeDataHelper.isSkillsCompleted());
                    // While the write permission is asked for, onRequestPermissionsResult closes.
                    if (canWrite()) {
                        SkillsActivity.this.finish();
                    }
                }
            }
        });

        navigationBarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addOneSkill();
            }
        });

        // Loading must come before the adapter is built below, because the adapter is constructed
        // with skills.
        ArrayList<?> models = getSerializableData();
        if (models == null){
            initData();
        } else {
            loadData(models);
        }

        recyclerView = findViewById(R.id.recycler_view_skills);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is handed skills itself; addOneSkill and onDeleteItem change that list and
        // then call notifyDataSetChanged so the rows match it.
        adapter = new SkillRecyclerViewAdapter(skills);
        // Lets the adapter call onDeleteItem on this activity when a row asks to be removed.
        adapter.dataChangeListener = this;
        recyclerView.setAdapter(adapter);

    }

    /**
     * A new list starts with five empty entries for the user to fill in; up to three more can be
     * added, to reach MAX_SKILLS_COUNT.
     */
    private void initData() {
        skills = new ArrayList<>();
        skills.add(new Skill("",""));
        skills.add(new Skill("",""));
        skills.add(new Skill("",""));
        skills.add(new Skill("",""));
        skills.add(new Skill("",""));

    }

    private void addOneSkill() {
        if (skills.size() >= MAX_SKILLS_COUNT) {
            Toast.makeText(this, getString(R.string.MaxLimit), Toast.LENGTH_SHORT).show();
        } else {
            skills.add(new Skill("",""));
            // A full refresh, since only the adapter's list was changed and no row position is
            // reported.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteItem(int position){
        // Copied into a final local so the dialog's confirm listener, which runs later, can use
        // the position.
        final int index = position;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.WenXinTiShi));
        dialog.setMessage(getString(R.string.ConfirmDelete));
        // With cancelling off, back and outside touches do not dismiss the dialog; the user must
        // pick one of its two buttons.
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entry is removed only on confirm; with an empty list nothing happens, and a
                // null entry at that position is left in place with no refresh.
                if (skills.size() <= 0 || skills.get(index) == null) {
                    return;
                } else {
                    skills.remove(index);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }


    @Override
    protected void onStop() {
        // Writes straight through storageSerializableData every time the screen stops, without the
        // permission check in saveData, and does so before super.onStop.
        storageSerializableData();
        super.onStop();
    }

    protected void storageSerializableData(){
        String fileName = InfoType.SKILL;
        File mFile = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + fileName);

        // Copy the text of the item being edited into its model before writing
        if (adapter.currentSkill != null) {
            // The adapter keeps the item being edited and its two fields; their text is copied in
            // because the model may not hold the latest typing yet.
            adapter.currentSkill.setSkillName(adapter.currentSkillEditText.getText().toString());
            adapter.currentSkill.setSkillLevel(adapter.currentLevelEditText.getText().toString());

        }

        // The whole list is written each time, including entries whose name and level are still
        // empty.
        LYFileHelper.writeData(skills, mFile);

    }


    protected ArrayList<?> getSerializableData(){
        return ResumeDataHelper.skillsArrayList();//读取序列化类
    }

    protected void loadData(ArrayList<?> models){

        skills = (ArrayList<Skill>) models;
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once and cached; onAdLoaded and onAdFailedToLoad read the field directly, so
        // they depend on this method having run first.
        if (bannerViewContainer == null) {
            bannerViewContainer = findViewById(R.id.banner_view_skill);
        }

        return bannerViewContainer;
    }

    @Override
    public void onAdLoaded(BannerViewAdapter bannerView) {
        super.onAdLoaded(bannerView);
        // The container stays visible only once an ad has actually loaded.
        bannerViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(BannerViewAdapter bannerView, int code) {
        super.onAdFailedToLoad(bannerView, code);
        // GONE rather than INVISIBLE, so a failed ad leaves no empty space in the layout.
        bannerViewContainer.setVisibility(View.GONE);
    }

    // Writing to external storage needs the runtime permission on API 23+
    protected void saveData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SkillsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous: nothing is written here, and the write happens in
                // onRequestPermissionsResult if the user grants it.
                ActivityCompat.requestPermissions(SkillsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
            } else {
                storageSerializableData();
            }
        } else {
            storageSerializableData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event saves; its up event and every other key go straight to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                saveData();
                ResumeApplication.getApplication().setSkillsFinished(ResumeDataHelper.isSkillsCompleted());
                // Taken here while the write permission is asked for, so back does not close the
                // screen; onRequestPermissionsResult does.
                if (!canWrite()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Answers to other request codes are left to the superclass.
        if (requestCode == REQUEST_WRITE) {

            // An empty grantResults, as for a cancelled request, counts as denied: nothing is
            // written here, but the screen still closes below.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storageSerializableData();
                ResumeApplication.getApplication().setSkillsFinished(ResumeDataHelper.isSkillsCompleted());
            }
            // The request was made on the way out, so the screen closes once it is answered.
            finish();
        }
    }

}
