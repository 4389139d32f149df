/*
 * Shows the resume home tab: a list of eight resume sections, each labelled finished or unfinished
 * by ResumeApplication's checks, under a header holding the profile photo button, plus a settings
 * button. Tapping a row opens that section's editing activity, and onStart rebuilds the labels
 * when the user comes back. The photo flow starts in requestSDCardPermission and
 * permissionSDCardAllow but issues its requests on the host activity, so the permission and pick
 * results land in MainResumeActivity, which crops the image and calls pickerImageResult. The list
 * and adapter share one ArrayList that initResumeCells refills in place.
 */
package com.ralberio.resume;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.informationFillingActivity.SelfIntroductionActivity;
import com.ralberio.resume.informationFillingActivity.SkillsActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.CertificateActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.EducationExperienceActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.JobIntensionActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.PersonalDetailsActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.ProjectExperienceActivity;
import com.ralberio.resume.informationFillingExpandableListActivity.WorkExperienceActivity;
import com.ralberio.resume.settingcommon.SettingActivity;
import com.ralberio.resume.settingcommon.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResumeFragment extends Fragment {

    private ListView myList;
    private ImageView iv;
    private List<ResumeUICell> resumeList;
    private ResumeUICellAdapter adapter;
    /**
     * Set in onCreateView; pickerImageResult draws into it, so it needs the view to exist.
     */
    private RoundImageView headImageBtn;
    /**
     * Public so MainResumeActivity can match the permission result; the request is made on the
     * activity, so the result goes there.
     */
    public static final int REQUEST_MULTIPLE_PERMISSION = 184;
    /**
     * Gallery pick request code, matched by MainResumeActivity.onActivityResult because the pick
     * is started from the activity.
     */
    public static final int REQUEST_OPEN_IMAGE = 920;

    private ImageButton resumeleftSettingBtn;

    /**
     * All eight status fields hold INFO_FINISHED or INFO_UNFINISHED and are recomputed on every
     * initResumeCells call.
     */
    private String personalDetailsState = null;
    private String jobIntensionState = null;
    private String educationExperienceState = null;
    private String workExperienceState = null;
    private String skillsState = null;
    private String certificateState = null;
    private String projectExperienceState = null;
    private String selfIntroductionState = null;

    /**
     * Loaded from resources in onCreateView and null until then, so initResumeCells must not run
     * earlier.
     */
    private String INFO_FINISHED;
    private String INFO_UNFINISHED;


    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public ResumeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read before initResumeCells, which copies these strings into the cells.
        INFO_FINISHED = getString(R.string.Complete);
        INFO_UNFINISHED = getString(R.string.UnComplete);

        initResumeCells();
        // The adapter wraps the same list object that initResumeCells later clears and refills, so
        // notifyDataSetChanged shows the new labels.
        adapter = new ResumeUICellAdapter(getActivity(),
                R.layout.resumefirstcell, resumeList);

        View view = inflater.inflate(R.layout.resumefragment, container, false);
        //添加header view
        final ListView myList = view.findViewById(R.id.resumeListview);
        this.myList = myList;

        // Inflated without a parent, then added as a list header.
        View viewhead = LayoutInflater.from(getActivity()).inflate(R.layout.resumeheadviewlayout, null);

        // The header takes list position 0, shifting the eight cells to positions 1 to 8, which
        // the click switch below relies on; it is added before setAdapter.
        myList.addHeaderView(viewhead);
        headImageBtn = view.findViewById(R.id.imageButtonPhoto);


        //读出图片并设置
        String tempPhotoPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/crop_photo.jpg";
        File tempFile = new File(tempPhotoPath);
        // crop_photo.jpg is where MainResumeActivity's crop writes, so a photo cropped earlier
        // shows on every new view.
        if (tempFile.exists()) {
            // decodeFile returns null for an unreadable file, which leaves the button without a
            // bitmap.
            Bitmap bit = BitmapFactory.decodeFile(tempPhotoPath);
            headImageBtn.setImageBitmap(bit);
        }


        // Tapping the photo starts the permission check, which leads to the gallery picker.
        headImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取相册图片
                requestSDCardPermission();
            }
        });

        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getActivity is null once the fragment is detached, so clicks then do nothing.
                if (getActivity() != null) {
                    // Positions count the header as 0. Cases 1 to 8 follow the order in which
                    // initResumeCells adds the cells, from personal details to self introduction,
                    // so the two must change together.
                    switch (position) {
                        case 1:
                            Intent intentPI = new Intent(getActivity(), PersonalDetailsActivity.class);
                            // The activity is started only when the intent resolves through the
                            // package manager.
                            if (intentPI.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentPI);
                            }
                            break;

                        case 2:
                            Intent intentQZYX = new Intent(getActivity(), JobIntensionActivity.class);
                            if (intentQZYX.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentQZYX);
                            }
                            break;

                        case 3:
                            Intent intentEdu = new Intent(getActivity(), EducationExperienceActivity.class);
                            if (intentEdu.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentEdu);
                            }
                            break;

                        case 4:
                            Intent intentJob = new Intent(getActivity(), WorkExperienceActivity.class);
                            if (intentJob.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentJob);
                            }
                            break;

                        case 5:
                            Intent intentSkill = new Intent(getActivity(), SkillsActivity.class);
                            if (intentSkill.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentSkill);
                            }
                            break;

                        case 6:
                            Intent intentCer = new Intent(getActivity(), CertificateActivity.class);
                            if (intentCer.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentCer);
                            }
                            break;

                        case 7:
                            Intent intentPro = new Intent(getActivity(), ProjectExperienceActivity.class);
                            if (intentPro.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentPro);
                            }

                            break;

                        case 8:
                            Intent intentIntro = new Intent(getActivity(), SelfIntroductionActivity.class);
                            if (intentIntro.resolveActivity(getActivity().getPackageManager()) != null) {
                                getActivity().startActivity(intentIntro);
                            }
                            break;

                        // Position 0 is the header, which opens nothing.
                        default:
                            break;
                    }
                }
            }
        });

        myList.setAdapter(adapter);

        resumeleftSettingBtn = view.findViewById(R.id.resumeLeftSetting);

        // SPUtil.getSettingDot false shows shape_ic_settings and true shows title_setting. The
        // click below stores true, so after the first click the title_setting icon stays.
        if (!SPUtil.getSettingDot()) {
            resumeleftSettingBtn.setImageResource(R.drawable.shape_ic_settings);
        } else {
            resumeleftSettingBtn.setImageResource(R.mipmap.title_setting);
        }

        resumeleftSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null) {

                    // The icon is swapped at once and the flag stored, so the next onCreateView
                    // picks the same icon.
                    resumeleftSettingBtn.setImageResource(R.mipmap.title_setting);
                    SPUtil.putSettingsDot(true);

                    Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                    if (intentSetting.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intentSetting);
                    }
                }
            }
        });


        return view;

    }


    //点击到PIA后返回时因为信息可能改变而更新adapter。
    @Override
    public void onStart() {
        super.onStart();

        Log.d("TEST", "onStart: ");

        // Rebuilds the labels each time the fragment becomes visible, such as after returning from
        // a section activity; on first display it repeats the build onCreateView just did.
        initResumeCells();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("TEST", "onResume: ");
    }

    /**
     * Refills resumeList in place rather than replacing it, since the adapter holds that same
     * list. For example, if only personal details is finished, cell one reads the Complete string
     * and the other seven read UnComplete.
     */
    private void initResumeCells() {
        if (resumeList != null) {
            resumeList.clear();
        } else {
            resumeList = new ArrayList<ResumeUICell>();
        }

        // Each state is INFO_FINISHED when ResumeApplication's check for that section returns
        // true, else INFO_UNFINISHED.
        personalDetailsState = ResumeApplication.getApplication().isPersonalDetailsFinished() ? INFO_FINISHED : INFO_UNFINISHED;

        jobIntensionState = ResumeApplication.getApplication().isJobIntensionFinished() ? INFO_FINISHED : INFO_UNFINISHED;

        educationExperienceState = ResumeApplication.getApplication().isEducationExperienceFinished() ? INFO_FINISHED : INFO_UNFINISHED;

        workExperienceState = ResumeApplication.getApplication().isWorkExperienceFinished() ? INFO_FINISHED : INFO_UNFINISHED;

        skillsState = ResumeApplication.getApplication().isSkillsFinished() ? INFO_FINISHED : INFO_UNFINISHED;

        certificateState = ResumeApplication.getApplication().isCertificateFinished() ? INFO_FINISHED : INFO_UNFINISHED;

        projectExperienceState = ResumeApplication.getApplication().isProjectExperienceFinished() ? INFO_FINISHED : INFO_UNFINISHED;

        selfIntroductionState = ResumeApplication.getApplication().isSelfIntroductionFinished() ? INFO_FINISHED : INFO_UNFINISHED;


        // The add order fixes the list positions 1 to 8 that the click switch uses.
        ResumeUICell one = new ResumeUICell(getString(R.string.PersonalInformation), personalDetailsState,
                R.mipmap.home_arrow_right);
        resumeList.add(one);

        ResumeUICell two = new ResumeUICell(getString(R.string.JobObjective), jobIntensionState,
                R.mipmap.home_arrow_right);
        resumeList.add(two);

        ResumeUICell three = new ResumeUICell(getString(R.string.EducationExperience), educationExperienceState,
                R.mipmap.home_arrow_right);
        resumeList.add(three);

        ResumeUICell four = new ResumeUICell(getString(R.string.WorkExperience), workExperienceState,
                R.mipmap.home_arrow_right);
        resumeList.add(four);

        ResumeUICell five = new ResumeUICell(getString(R.string.ProfessionalSkills), skillsState,
                R.mipmap.home_arrow_right);
        resumeList.add(five);

        ResumeUICell six = new ResumeUICell(getString(R.string.Qualification), certificateState,
                R.mipmap.home_arrow_right);
        resumeList.add(six);

        ResumeUICell seven = new ResumeUICell(getString(R.string.ProjectExperience), projectExperienceState,
                R.mipmap.home_arrow_right);
        resumeList.add(seven);

        ResumeUICell eight = new ResumeUICell(getString(R.string.Selfevaluation), selfIntroductionState,
                R.mipmap.home_arrow_right);
        resumeList.add(eight);


    }

    /**
     * Opens the system image picker. startActivityForResult is called on the activity, not the
     * fragment, so the result comes to MainResumeActivity.onActivityResult with
     * REQUEST_OPEN_IMAGE. Nothing starts if the fragment is detached or no app handles
     * ACTION_PICK.
     */
    public void permissionSDCardAllow() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivityForResult(intent, REQUEST_OPEN_IMAGE);
        }
    }


    //返回选取照片结果
    public void pickerImageResult(String uri) {
        // The argument is a file path, as decodeFile expects; MainResumeActivity passes the
        // cropped file's path.
        Bitmap bit = BitmapFactory.decodeFile(uri);
        headImageBtn.setImageBitmap(bit);
    }

    /**
     * 读取SDcard权限检查
     */
    public void requestSDCardPermission() {
        // Nothing happens while the fragment is detached.
        if (getActivity() != null) {

            //校验是否已具有读写SD卡权限
            int permissionWrite = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            // Collects only the permissions still missing: for example, write held and read not
            // gives [READ_EXTERNAL_STORAGE], while both held gives an empty list and the picker
            // opens at once.
            List<String> permissions = new ArrayList<String>();
            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // Requested on the activity, so the answer arrives in
            // MainResumeActivity.onRequestPermissionsResult with code 184, which calls
            // permissionSDCardAllow only if nothing was denied.
            if (permissions.size() > 0) {
                ActivityCompat.requestPermissions(getActivity(),
                        permissions.toArray(new String[permissions.size()]), REQUEST_MULTIPLE_PERMISSION);
            } else {
                permissionSDCardAllow();
            }
        }
    }

}
