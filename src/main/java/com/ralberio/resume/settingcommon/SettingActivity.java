/*
 * Shows the settings menu as a RecyclerView of titles and dispatches taps on its rows to rating,
 * feedback, survey, contact and share actions. The row list has six entries until the user rates
 * the app and five afterward; onCreate chooses between them from the "common" value in the
 * "isCommon" preferences. onItemClickListener maps positions by checking the array length, so the
 * titles array and the switch cases must stay in step. SPUtil.init runs first in onCreate because
 * the flags written here go through its shared preferences. Rating rewrites titles, pushes them to
 * the adapter and stores the rated marker, so later launches start with the shorter list.
 */
package com.ralberio.resume.settingcommon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralberio.resume.BaseActivity;
import com.ralberio.resume.R;
import com.ralberio.resume.adapter.SettingAdapter;
import com.ralberio.resume.settingcommon.feedback.JumpContactOperation;
import com.ralberio.resume.settingcommon.utils.AlertUtil;
import com.ralberio.resume.settingcommon.utils.SPUtil;
import com.ralberio.resume.settingcommon.widget.NDialog;


public class SettingActivity extends BaseActivity implements SettingAdapter.OnItemClickListener {
    private RelativeLayout setting_item_rating;//评分
    private LinearLayout setting_ll;
    //qq群号
    private final String qqGroup = "123456789";
    private ImageView qqContactIv, wenJuanIv, feedBackIv;
    /**
     * Row labels in display order. The length of this array, 6 or 5, is what onItemClickListener
     * uses to tell which layout is on screen.
     */
    private String[] titles;
    private RecyclerView setting_recyclerview;
    private SettingAdapter settingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before any SPUtil getter or putter below, because those use the preferences
        // object that init creates.
        SPUtil.init(this);
        SharedPreferences isPinggu_sp = getSharedPreferences("isCommon", MODE_PRIVATE);
        // A missing value reads as 0, so a fresh install shows the six-item list with the rating
        // row first.
        int isPinggu = isPinggu_sp.getInt("common", 0);
        if (isPinggu == 0) {
            titles = new String[]{this.getString(R.string.give_rating),
                    this.getString(R.string.face_back), this.getString(R.string.wenjaun_survey), this.getString(R.string.qq_contact)
                    , this.getString(R.string.share_app),
                    this.getString(R.string.current_version)};
        } else {
            titles = new String[]{this.getString(R.string.face_back), this.getString(R.string.wenjaun_survey), this.getString(R.string.qq_contact)
                    , this.getString(R.string.share_app),
                    this.getString(R.string.current_version)};
        }
        setting_recyclerview = findViewById(R.id.setting_recyclerview);
        settingAdapter = new SettingAdapter(this, titles);
        setting_recyclerview.setAdapter(settingAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        setting_recyclerview.setLayoutManager(linearLayoutManager);
        settingAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row when returning from a screen launched here, so changes made while this
        // screen was hidden are redrawn.
        settingAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.setting_titlebar_iv_back) {
            finish();

        }

    }

    private void qqContactOperation() {
        // The contact flag is written before the install check, so it is set even when the toast
        // path is taken.
        SPUtil.putQqContactDot(true);
        final boolean isInstall = JumpContactOperation.installQQ(this);//jump操作类
        if (isInstall) {
            final JumpContactOperation contactOperation = new JumpContactOperation(this);
            contactOperation.jumpQQ();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_install_qq), Toast.LENGTH_SHORT).show();
        }
    }

    private void startWenJuanActivity() {
        // The success callback is registered through a static setter right after the survey screen
        // is started, and each launch registers a new anonymous callback.
        WenJuanActivity.present(this);
        WenJuanActivity.setOnSuccessPresent(new WenJuanActivity.WenjuanSuccessPresent() {
            @Override
            public void onSuccessfulPresent(WenJuanActivity obj) {
                // The work is delayed by 500 ms and posted through the RecyclerView, so it runs on
                // the main thread, where the adapter refresh and the dialog must happen.
                setting_recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The survey flag is stored before the refresh, so the rebind that follows
                        // already sees it set.
                        SPUtil.putSurveyDot(true);
                        settingAdapter.notifyDataSetChanged();//小红点消失
                        new NDialog(SettingActivity.this)
                                .setTitle(getString(R.string.submit_success))
                                .setTitleColor(Color.parseColor("#000000"))
                                .setTitleSize(21)
                                .setTitleCenter(false)//居中否
                                .setMessageCenter(false)
                                .setMessage(getString(R.string.survey_success_message))
                                .setMessageSize(18)
                                .setMessageColor(Color.parseColor("#000000"))
                                .setPositiveTextColor(Color.parseColor("#ff0000"))//设置确定的字体颜色
                                .setButtonCenter(false)//用于布局调整用,居中显否
                                .setButtonSize(14)
                                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                                    @Override
                                    public void onClick(int which) {

                                    }
                                })
                                .create(100, 1)
                                .show();
                    }
                }, 500);
            }
        });
    }

    /**
     * Returns the installed package's versionName, falling back to "1.0" when the package lookup
     * throws.
     */
    public String getVersion() {
        String versionName = "1.0";
        String packageName = this.getPackageName();
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void shareAPP() {
        // Sends a plain-text share intent whose body is the share message followed directly by the
        // app name, with no separator added.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.setting_share_app_message) + this.getString(R.string.app_name));
        startActivity(intent);
    }

    @Override
    public void onItemClickListener(int pos) {
        // Six titles means the rating row is still present at position 0, so every other action
        // sits one row further down than in the five-title list. For example, feedback is position
        // 1 here and position 0 in the else branch.
        if (titles.length == 6) {
            switch (pos) {
                case 0:
                    //评分
                    SPUtil.putFeedbackDot(true);
                    AlertUtil.showAlertDialog(this);
                    // After rating, the menu switches to the five-item list at once, so on the
                    // next tap position 0 is feedback rather than rating.
                    titles = new String[]{this.getString(R.string.face_back), this.getString(R.string.wenjaun_survey), this.getString(R.string.qq_contact)
                            , this.getString(R.string.share_app),
                            this.getString(R.string.current_version)};
                    settingAdapter.setTitles(titles);
                    settingAdapter.notifyDataSetChanged();
                    SharedPreferences sharedPreferencesname = getSharedPreferences("isCommon",
                                    MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferencesname.edit();
                    editor.putInt("common",1);//值为1是已点评了 为0表示没点评
                    // commit() writes synchronously, so the marker is stored before this method
                    // returns and the next onCreate builds the five-item list.
                    editor.commit();
                    break;
                case 1:
                    //反馈
                    SPUtil.putFeedbackDot(true);
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    //问卷调查
                    startWenJuanActivity();
                    break;
                case 3:
                    //qq联系
                    qqContactOperation();
                    break;
                case 4:
                    //分享给好友
                    shareAPP();
                    break;
                case 5:
                    //当前版本
                    break;

            }

        } else {
            switch (pos) {
                case 0:
                    //反馈
                    SPUtil.putFeedbackDot(true);
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    //问卷调查
                    startWenJuanActivity();
                    break;
                case 2:
                    //qq联系
                    qqContactOperation();
                    break;
                case 3:
                    //分享给好友
                    shareAPP();
                    break;
                case 4:
                    //当前版本
                    break;
            }
        }
    }
}
