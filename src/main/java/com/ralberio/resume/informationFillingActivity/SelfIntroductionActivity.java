/*
 * Lets the user write one free-text self-evaluation and saves it to a file in external storage
 * when leaving the screen. onCreate loads the stored list through ResumeDataHelper, or builds a
 * one-entry list when none is returned, and a text watcher copies every edit into entry 0. The
 * left navigation button and the back key both call saveData. It writes at once when it may, or
 * else asks for the write permission, and then onRequestPermissionsResult writes on grant and
 * closes the screen. After each save the application's completed flag is refreshed from
 * ResumeDataHelper.
 */
package com.ralberio.resume.informationFillingActivity;

import android.Manifest;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.ralberio.resume.BaseActivity;
import com.ralberio.resume.InfoType;
import com.ralberio.resume.R;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.resumeDataStorage.LYFileHelper;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.resumeDataStorage.SelfIntroduction;

import java.io.File;
import java.util.ArrayList;

public class SelfIntroductionActivity extends BaseActivity {

    protected Button navigationBarLeftButton;
    protected Button navigationBarRightButton;
    protected TextView navigationBarTitleTextView;

    private TextView selfintroText;
    private EditText editText;

    private ArrayList<SelfIntroduction> introductions;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the answer to this screen's write request.
     */
    final int REQUEST_WRITE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_self_introduction);

        StatusBarUtil.setColor(this, Color.rgb(77,192,180), 10);

        selfintroText = findViewById(R.id.sa_title_view);
        selfintroText.setText(getString(R.string.Selfevaluation)+":");

        navigationBarLeftButton = findViewById(R.id.navigation_bar_left_btn);
        navigationBarRightButton = findViewById(R.id.navigation_bar_right_btn);
        navigationBarTitleTextView = findViewById(R.id.navigation_title_tv);
        navigationBarTitleTextView.setText(getString(R.string.Selfevaluation));
        navigationBarRightButton.setVisibility(View.INVISIBLE);
        navigationBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skips saving when the activity is already finishing, so a repeated tap does not
                // save or finish twice.
                if (!SelfIntroductionActivity.this.isFinishing()){
                    SelfIntroductionActivity.this.saveData();
                    // If saveData only asked for the permission, nothing has been written yet; the
                    // flag is set again after the write in onRequestPermissionsResult.
                    ResumeApplication.getApplication().setSelfIntroductionFinished(ResumeDataHelper.isSelfIntroductionCompleted());
                    // While the write permission is asked for, onRequestPermissionsResult closes.
                    if (canWrite()) {
                        SelfIntroductionActivity.this.finish();
                    }
                }
            }
        });

        navigationBarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        editText = findViewById(R.id.as_edit_view);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only entry 0 is used, and each change replaces its content with the whole
                // current text rather than appending the edit.
                SelfIntroduction introduction = introductions.get(0);
                introduction.setContent(editText.getText().toString());
            }
        });

        // A null result means nothing was stored yet, so a fresh list is built; otherwise the
        // stored list is used as it is.
        ArrayList<?> models = getSerializableData();
        if (models == null){
            initData();
        } else {
            loadData(models);
        }

        // Must come after introductions is set, because setText fires afterTextChanged, which
        // reads introductions.get(0).
        editText.setText(introductions.get(0).getContent());

    }

    /**
     * One empty entry, so entry 0 exists for the watcher and for the first setText in onCreate.
     */
    private void initData() {
        introductions = new ArrayList<>();
        introductions.add(new SelfIntroduction(""));

    }

    // Writing to external storage needs the runtime permission on API 23+
    protected void saveData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SelfIntroductionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous: nothing is written here, and the write happens in
                // onRequestPermissionsResult if the user grants it.
                ActivityCompat.requestPermissions(SelfIntroductionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
            } else {
                storageSerializableData();
            }
        } else {
            storageSerializableData();
        }
    }

    protected void storageSerializableData() {
        String fileName = InfoType.SELF_INTRODUCTION;
        // The path is plain concatenation of the storage root, PATH_COMPONENT and the file name,
        // so no separator is added here.
        File mFile = new File(Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + fileName);

        LYFileHelper.writeData(introductions, mFile);
    }

    protected ArrayList<?> getSerializableData() {
        return ResumeDataHelper.selfIntroductionArrayList();
    }

    protected void loadData(ArrayList<?> models) {
        introductions = (ArrayList<SelfIntroduction>)models;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event saves; its up event and every other key go straight to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                saveData();
                ResumeApplication.getApplication().setSelfIntroductionFinished(ResumeDataHelper.isSelfIntroductionCompleted());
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
            // written, but the screen still closes below.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storageSerializableData();
                ResumeApplication.getApplication().setSelfIntroductionFinished(ResumeDataHelper.isSelfIntroductionCompleted());
            }
            // The request was made on the way out, so the screen closes once it is answered.
            finish();
        }
    }

}
