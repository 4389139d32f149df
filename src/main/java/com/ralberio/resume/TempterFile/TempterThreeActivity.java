/*
 * Shows one resume layout filled with the data that ResumeDataHelper returns, and lets the user
 * save it or leave through the toolbar. onCreate does all the work in one pass. It inflates the
 * layout and installs the toolbar, then handles each resume section in turn: personal details,
 * desired position, self introduction, photo, work, projects, education, certificates and skills.
 * For each section it binds the section's views, fetches the section's list, copies the first
 * entries into a fixed number of slots and hides any slot that has no entry. Only the menu
 * callbacks run after that. The save item calls alterName, which this class inherits, and the home
 * item closes the screen.
 */
package com.ralberio.resume.TempterFile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.resume.R;
import com.ralberio.resume.resumeDataStorage.Certificate;
import com.ralberio.resume.resumeDataStorage.EducationExperience;
import com.ralberio.resume.resumeDataStorage.JobIntension;
import com.ralberio.resume.resumeDataStorage.PersonalDetails;
import com.ralberio.resume.resumeDataStorage.ProjectExperience;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.resumeDataStorage.SelfIntroduction;
import com.ralberio.resume.resumeDataStorage.Skill;
import com.ralberio.resume.resumeDataStorage.WorkExperience;

import java.io.File;
import java.util.ArrayList;

public class TempterThreeActivity extends TemplateBaseActivity {

    /**
     * Views for the single personal details record, the desired position and the self
     * introduction. They are filled once in onCreate from the first element of each list, and no
     * other method reads them.
     */
    private TextView nametext;
    private TextView birthtext;
    private TextView jiguantext;
    private TextView phonetext;
    private TextView emailtext;
    private TextView expertpositiontext;
    private TextView selfintrodes;
    private ImageView photoImage;

    /**
     * First of three fixed work experience slots. Slot k shows list element k-1 when the list has
     * at least k entries and is hidden otherwise, so a fourth or later entry never appears on this
     * template.
     */
    private TextView jobposition1;
    private TextView jobcompany1;
    private TextView jobtime11;
    private TextView jobdes1;

    private TextView jobposition2;
    private TextView jobcompany2;
    private TextView jobtime12;
    private TextView jobdes2;

    private TextView jobposition3;
    private TextView jobcompany3;
    private TextView jobtime13;
    private TextView jobdes3;

    /**
     * Three project slots, filled or hidden by the same size rule as the work slots. The time view
     * shows start and end joined with a dash.
     */
    private TextView projname1;
    private TextView projtime1;
    private TextView projdes1;

    private TextView projname2;
    private TextView projtime2;
    private TextView projdes2;

    private TextView projname3;
    private TextView projtime3;
    private TextView projdes3;

    /**
     * Three education slots, with four views each for school, degree, major and the
     * enrollment-graduation range. The slot is decided the same way: it is filled when the list is
     * long enough and hidden as a whole otherwise.
     */
    private TextView eduschooltext1;
    private TextView eduxuelitext1;
    private TextView eduzhuanyetext1;
    private TextView edutimetext1;
    private TextView eduschooltext2;
    private TextView eduxuelitext2;
    private TextView eduzhuanyetext2;
    private TextView edutimetext2;
    private TextView eduschooltext3;
    private TextView eduxuelitext3;
    private TextView eduzhuanyetext3;
    private TextView edutimetext3;

    /**
     * Certificate slots pair an image view with a name text. Only the text is written from data;
     * the image keeps whatever the layout gives it, and the two are hidden together when the slot
     * is empty.
     */
    private ImageView cerimage1;
    private TextView certext1;
    private ImageView cerimage2;
    private TextView certext2;
    private ImageView cerimage3;
    private TextView certext3;

    /**
     * Eight skill slots, each a name view and a level view. This section allows more entries than
     * the three-slot sections, so up to eight skills are shown.
     */
    private TextView skilltext1;
    private TextView skilldegreetext1;
    private TextView skilltext2;
    private TextView skilldegreetext2;
    private TextView skilltext3;
    private TextView skilldegreetext3;
    private TextView skilltext4;
    private TextView skilldegreetext4;
    private TextView skilltext5;
    private TextView skilldegreetext5;
    private TextView skilltext6;
    private TextView skilldegreetext6;
    private TextView skilltext7;
    private TextView skilldegreetext7;
    private TextView skilltext8;
    private TextView skilldegreetext8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run its own onCreate before the layout is set and any views are
        // looked up.
        super.onCreate(savedInstanceState);
        // setContentView has to come before every findViewById below, because those lookups search
        // this inflated layout and would find nothing without it.
        setContentView(R.layout.activity_tempter_three);
        Toolbar toolbar = findViewById(R.id.toolbartempterthree);
        // Registering the toolbar as the action bar is what makes the items inflated in
        // onCreateOptionsMenu appear on it and reach onOptionsItemSelected.
        setSupportActionBar(toolbar);

        // scrollView is not declared in this class, so it belongs to TemplateBaseActivity. It is
        // pointed at this template's scroll container, so that inherited code works on this
        // layout.
        scrollView = findViewById(R.id.scroll_view_three);

        nametext = findViewById(R.id.textViewt3name);

        //读取个人信息
        birthtext = findViewById(R.id.textViewt3birthtext);
        jiguantext = findViewById(R.id.textViewt3jiguantext);
        phonetext = findViewById(R.id.textViewt3phonetext);
        emailtext = findViewById(R.id.textViewt3emailtext);
        expertpositiontext = findViewById(R.id.textViewt3qwzw);
        // A null list and an empty list lead to the same result here: nothing is set, and the
        // personal views keep their layout text. Sections further down treat the two cases
        // differently.
        ArrayList<PersonalDetails> personalDetailses = ResumeDataHelper.personalDetailsArrayList();
        if (personalDetailses != null) {
            if (personalDetailses.size() > 0) {
                // Only the first stored record is used, even if the list holds more than one.
                PersonalDetails personalDetail = personalDetailses.get(0);
                String name = personalDetail.getName();
                String birthday = personalDetail.getBirthday();
                String nativePlace = personalDetail.getNative_place();
                String mobilePhone = personalDetail.getTelephone();
                String email = personalDetail.getEmail();

                // The name view is found outside the personal details lookups but is filled in the
                // same place. jiguantext receives the native place value.
                nametext.setText(name);
                birthtext.setText(birthday);
                jiguantext.setText(nativePlace);
                phonetext.setText(mobilePhone);
                emailtext.setText(email);
            }
        }
        //读取求职意向
        ArrayList<JobIntension> jobIntensions = ResumeDataHelper.jobIntensionsArrayList();
        // If the list is null or empty, the desired position view keeps the text from the layout.
        // It is not cleared.
        if (jobIntensions != null) {
            if (jobIntensions.size() > 0) {
                JobIntension jobIntension = jobIntensions.get(0);
                // Only the first entry's desired position is shown. Its other fields are not read
                // on this template.
                expertpositiontext.setText(jobIntension.getDesiredPosition());
            }
        }
        //读取自我介绍
        ArrayList<SelfIntroduction> selfIntroductions = ResumeDataHelper.selfIntroductionArrayList();
        // The view is bound after the list is fetched. This order is harmless because the fetch
        // does not touch any views.
        selfintrodes = findViewById(R.id.textViewt3intro);
        if (selfIntroductions != null) {
            if (selfIntroductions.size() > 0) {
                SelfIntroduction selfIntroduction = selfIntroductions.get(0);
                selfintrodes.setText(selfIntroduction.getContent());
            } else {
                selfintrodes.setText("");
            }
        }
        //读取个人相片
        photoImage = findViewById(R.id.imageViewt3photo);
        // The photo is read from a fixed crop_photo.jpg under the app's directory on external
        // storage, built from getExternalStorageDirectory rather than from a Context file
        // directory.
        String file_name = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/crop_photo.jpg";
        File fileCropUri = new File(file_name);
        // The existence check keeps decodeFile away from a missing file, so the layout's default
        // image stays when no photo has been saved.
        if (fileCropUri.exists()) {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded.
            // setImageBitmap with null then shows no image at all, rather than the default.
            Bitmap headImage = BitmapFactory.decodeFile(file_name);
            photoImage.setImageBitmap(headImage);
        }
        //读取工作经验
        ArrayList<WorkExperience> workExperiences = ResumeDataHelper.workExperienceArrayList();
        jobcompany1 = findViewById(R.id.textViewt3jobcompanyname1);
        jobposition1 = findViewById(R.id.textViewt3jobposition1);
        jobtime11 = findViewById(R.id.textViewt3jobtime1);
        jobdes1 = findViewById(R.id.textViewt3jobdes1);

        jobcompany2 = findViewById(R.id.textViewt3jobcompanyname2);
        jobposition2 = findViewById(R.id.textViewt3jobposition2);
        jobtime12 = findViewById(R.id.textViewt3jobtime2);
        jobdes2 = findViewById(R.id.textViewt3jobdes2);

        jobcompany3 = findViewById(R.id.textViewt3jobcompanyname3);
        jobposition3 = findViewById(R.id.textViewt3jobposition3);
        jobtime13 = findViewById(R.id.textViewt3jobtime3);
        jobdes3 = findViewById(R.id.textViewt3jobdes3);

        // Every work slot is left as the layout defines it when the list is null. When the list is
        // not null, each of the three checks runs on its own, so a list of two entries fills slots
        // one and two and hides slot three.
        if (workExperiences != null) {
            if (workExperiences.size() >= 1) {
                WorkExperience workExperience1 = workExperiences.get(0);
                String companyName1 = workExperience1.getCompanyName();
                String jobName1 = workExperience1.getPosition();
                String startTime1 = workExperience1.getStartTime();
                String endTime1 = workExperience1.getEndTime();
                String workContent1 = workExperience1.getJobDescription();
                jobcompany1.setText(companyName1);
                jobposition1.setText(jobName1);
                // Start and end are joined with a plain dash. For example, start 2015.09 and end
                // 2018.06 show as 2015.09-2018.06. String concatenation writes a null part as the
                // text null.
                jobtime11.setText(startTime1 + "-" + endTime1);
                jobdes1.setText(workContent1);
            } else {
                // All four views of the slot are hidden with GONE rather than INVISIBLE, so they
                // take no space and the sections below move up.
                jobcompany1.setVisibility(View.GONE);
                jobposition1.setVisibility(View.GONE);
                jobtime11.setVisibility(View.GONE);
                jobdes1.setVisibility(View.GONE);
            }
            // This check is separate from the first one, not an else branch. A size of one fails
            // here, and slot two is hidden even though slot one was filled.
            if (workExperiences.size() >= 2) {
                WorkExperience workExperience2 = workExperiences.get(1);
                String companyName2 = workExperience2.getCompanyName();
                String jobName2 = workExperience2.getPosition();
                String startTime2 = workExperience2.getStartTime();
                String endTime2 = workExperience2.getEndTime();
                String workContent2 = workExperience2.getJobDescription();
                jobcompany2.setText(companyName2);
                jobposition2.setText(jobName2);
                jobtime12.setText(startTime2 + "-" + endTime2);
                jobdes2.setText(workContent2);
            } else {
                jobcompany2.setVisibility(View.GONE);
                jobposition2.setVisibility(View.GONE);
                jobtime12.setVisibility(View.GONE);
                jobdes2.setVisibility(View.GONE);
            }
            // A list with more than three entries fills all three slots, and the entries from
            // index 3 onward are not shown.
            if (workExperiences.size() >= 3) {
                WorkExperience workExperience3 = workExperiences.get(2);
                String companyName3 = workExperience3.getCompanyName();
                String jobName3 = workExperience3.getPosition();
                String startTime3 = workExperience3.getStartTime();
                String endTime3 = workExperience3.getEndTime();
                String workContent3 = workExperience3.getJobDescription();
                jobcompany3.setText(companyName3);
                jobposition3.setText(jobName3);
                jobtime13.setText(startTime3 + "-" + endTime3);
                jobdes3.setText(workContent3);
            } else {
                jobcompany3.setVisibility(View.GONE);
                jobposition3.setVisibility(View.GONE);
                jobtime13.setVisibility(View.GONE);
                jobdes3.setVisibility(View.GONE);
            }
        }
        //读取项目经验
        ArrayList<ProjectExperience> projectExperiences = ResumeDataHelper.projectExperienceArrayList();
        projname1 = findViewById(R.id.textViewt3projname1);
        projtime1 = findViewById(R.id.textViewt3projtime1);
        projdes1 = findViewById(R.id.textViewt3projdes1);

        projname2 = findViewById(R.id.textViewt3projname2);
        projtime2 = findViewById(R.id.textViewt3projtime2);
        projdes2 = findViewById(R.id.textViewt3projdes2);

        projname3 = findViewById(R.id.textViewt3projname3);
        projtime3 = findViewById(R.id.textViewt3projtime3);
        projdes3 = findViewById(R.id.textViewt3projdes3);

        // The same null and size rules as the work section apply: a null list leaves all three
        // project slots untouched, and a list of size n fills the first min(n, 3) slots.
        if (projectExperiences != null) {
            if (projectExperiences.size() >= 1) {
                ProjectExperience projectExperience1 = projectExperiences.get(0);
                String projectname1 = projectExperience1.getProjectName();
                // The time range is built inline with a dash between start and end, as in the work
                // section.
                String projectsj1 = projectExperience1.getStartTime() + "-" + projectExperience1.getEndTime();
                String projectdes1 = projectExperience1.getProjectDescription();
                projname1.setText(projectname1);
                projtime1.setText(projectsj1);
                projdes1.setText(projectdes1);
            } else {
                projname1.setVisibility(View.GONE);
                projtime1.setVisibility(View.GONE);
                projdes1.setVisibility(View.GONE);
            }
            if (projectExperiences.size() >= 2) {
                ProjectExperience projectExperience2 = projectExperiences.get(1);
                String projectname2 = projectExperience2.getProjectName();
                String projectsj2 = projectExperience2.getStartTime() + "-" + projectExperience2.getEndTime();
                String projectdes2 = projectExperience2.getProjectDescription();
                projname2.setText(projectname2);
                projtime2.setText(projectsj2);
                projdes2.setText(projectdes2);
            } else {
                projname2.setVisibility(View.GONE);
                projtime2.setVisibility(View.GONE);
                projdes2.setVisibility(View.GONE);
            }
            if (projectExperiences.size() >= 3) {
                ProjectExperience projectExperience3 = projectExperiences.get(2);
                String projectname3 = projectExperience3.getProjectName();
                String projectsj3 = projectExperience3.getStartTime() + "-" + projectExperience3.getEndTime();
                String projectdes3 = projectExperience3.getProjectDescription();
                projname3.setText(projectname3);
                projtime3.setText(projectsj3);
                projdes3.setText(projectdes3);
            } else {
                // With zero, one or two projects, the third slot's three views are hidden here, so
                // empty placeholders never show.
                projname3.setVisibility(View.GONE);
                projtime3.setVisibility(View.GONE);
                projdes3.setVisibility(View.GONE);
            }
        }
        //读取教育经历
        ArrayList<EducationExperience> educationExperiences = ResumeDataHelper.educationExperienceArrayList();
        eduschooltext1 = findViewById(R.id.textViewt3eduschool1);
        eduxuelitext1 = findViewById(R.id.textViewt3eduxueli1);
        eduzhuanyetext1 = findViewById(R.id.textViewt3eduzhuanye1);
        edutimetext1 = findViewById(R.id.textViewt3edutime1);

        eduschooltext2 = findViewById(R.id.textViewt3eduschool2);
        eduxuelitext2 = findViewById(R.id.textViewt3eduxueli2);
        eduzhuanyetext2 = findViewById(R.id.textViewt3eduzhuanye2);
        edutimetext2 = findViewById(R.id.textViewt3edutime2);

        eduschooltext3 = findViewById(R.id.textViewt3eduschool3);
        eduxuelitext3 = findViewById(R.id.textViewt3eduxueli3);
        eduzhuanyetext3 = findViewById(R.id.textViewt3eduzhuanye3);
        edutimetext3 = findViewById(R.id.textViewt3edutime3);
        // Education follows the slot rule too. For example, a list of one entry fills slot one,
        // then both later checks fail and hide slots two and three.
        if (educationExperiences != null) {
            if (educationExperiences.size() >= 1) {
                EducationExperience educationExperience1 = educationExperiences.get(0);
                String schoolName = educationExperience1.getSchoolName();
                String degree = educationExperience1.getDegree();
                String major = educationExperience1.getMajor();
                String startDate = educationExperience1.getEnrollmentDate();
                String endDate = educationExperience1.getGraduationDate();

                eduschooltext1.setText(schoolName);
                eduxuelitext1.setText(degree);
                eduzhuanyetext1.setText(major);
                // The range runs from enrollment date to graduation date, separated by a dash.
                edutimetext1.setText(startDate + "-" + endDate);
            } else {
                eduschooltext1.setVisibility(View.GONE);
                eduxuelitext1.setVisibility(View.GONE);
                eduzhuanyetext1.setVisibility(View.GONE);
                edutimetext1.setVisibility(View.GONE);
            }
            if (educationExperiences.size() >= 2) {
                EducationExperience educationExperience2 = educationExperiences.get(1);
                String schoolName2 = educationExperience2.getSchoolName();
                String degree2 = educationExperience2.getDegree();
                String major2 = educationExperience2.getMajor();
                String startDate2 = educationExperience2.getEnrollmentDate();
                String endDate2 = educationExperience2.getGraduationDate();

                eduschooltext2.setText(schoolName2);
                eduxuelitext2.setText(degree2);
                eduzhuanyetext2.setText(major2);
                edutimetext2.setText(startDate2 + "-" + endDate2);
            } else {
                eduschooltext2.setVisibility(View.GONE);
                eduxuelitext2.setVisibility(View.GONE);
                eduzhuanyetext2.setVisibility(View.GONE);
                edutimetext2.setVisibility(View.GONE);
            }
            if (educationExperiences.size() >= 3) {
                EducationExperience educationExperience3 = educationExperiences.get(2);
                String schoolName3 = educationExperience3.getSchoolName();
                String degree3 = educationExperience3.getDegree();
                String major3 = educationExperience3.getMajor();
                String startDate3 = educationExperience3.getEnrollmentDate();
                String endDate3 = educationExperience3.getGraduationDate();

                eduschooltext3.setText(schoolName3);
                eduxuelitext3.setText(degree3);
                eduzhuanyetext3.setText(major3);
                edutimetext3.setText(startDate3 + "-" + endDate3);
            } else {
                eduschooltext3.setVisibility(View.GONE);
                eduxuelitext3.setVisibility(View.GONE);
                eduzhuanyetext3.setVisibility(View.GONE);
                edutimetext3.setVisibility(View.GONE);
            }
        }
        //读取证书
        ArrayList<Certificate> certificates = ResumeDataHelper.certificatesArrayList();
        cerimage1 = findViewById(R.id.imageViewt3cerv1);
        certext1 = findViewById(R.id.textViewt3cer1);
        cerimage2 = findViewById(R.id.imageViewt3cerv2);
        certext2 = findViewById(R.id.textViewt3cer2);
        cerimage3 = findViewById(R.id.imageViewt3cerv3);
        certext3 = findViewById(R.id.textViewt3cer3);
        // When the list is null, all three certificate slots keep their layout text and images.
        // When it is not null, each slot is filled or hidden on its own.
        if (certificates != null) {
            if (certificates.size() >= 1) {
                Certificate certificate1 = certificates.get(0);
                // Only the certificate name is copied; the paired image view is left unchanged
                // when the slot has an entry.
                certext1.setText(certificate1.getName());
            } else {
                // An empty slot hides both the text and its image, so neither leaves a blank row.
                certext1.setVisibility(View.GONE);
                cerimage1.setVisibility(View.GONE);
            }
            if (certificates.size() >= 2) {
                Certificate certificate2 = certificates.get(1);
                certext2.setText(certificate2.getName());
            } else {
                certext2.setVisibility(View.GONE);
                cerimage2.setVisibility(View.GONE);
            }
            if (certificates.size() >= 3) {
                Certificate certificate3 = certificates.get(2);
                certext3.setText(certificate3.getName());
            } else {
                certext3.setVisibility(View.GONE);
                cerimage3.setVisibility(View.GONE);
            }
        }
        //读取技能
        ArrayList<Skill> skills = ResumeDataHelper.skillsArrayList();
        skilltext1 = findViewById(R.id.textViewt3skill1);
        skilldegreetext1 = findViewById(R.id.textViewt3skill1right);
        skilltext2 = findViewById(R.id.textViewt3skill2);
        skilldegreetext2 = findViewById(R.id.textViewt3skill2right);
        skilltext3 = findViewById(R.id.textViewt3skill3);
        skilldegreetext3 = findViewById(R.id.textViewt3skill3right);
        skilltext4 = findViewById(R.id.textViewt3skill4);
        skilldegreetext4 = findViewById(R.id.textViewt3skill4right);
        skilltext5 = findViewById(R.id.textViewt3skill5);
        skilldegreetext5 = findViewById(R.id.textViewt3skill5right);
        skilltext6 = findViewById(R.id.textViewt3skill6);
        skilldegreetext6 = findViewById(R.id.textViewt3skill6right);
        skilltext7 = findViewById(R.id.textViewt3skill7);
        skilldegreetext7 = findViewById(R.id.textViewt3skill7right);
        skilltext8 = findViewById(R.id.textViewt3skill8);
        skilldegreetext8 = findViewById(R.id.textViewt3skill8right);
        // Eight independent checks handle skill slots one to eight. For example, a list of five
        // skills fills slots one to five and hides slots six, seven and eight.
        if (skills != null) {
            if (skills.size() >= 1) {
                Skill skill1 = skills.get(0);
                skilltext1.setText(skill1.getSkillName());
                // The level is passed to setText as returned by getSkillLevel, and that value is
                // displayed in the right-hand view of the pair.
                skilldegreetext1.setText(skill1.getSkillLevel());
            } else {
                skilltext1.setVisibility(View.GONE);
                skilldegreetext1.setVisibility(View.GONE);
            }
            if (skills.size() >= 2) {
                Skill skill2 = skills.get(1);
                skilltext2.setText(skill2.getSkillName());
                skilldegreetext2.setText(skill2.getSkillLevel());
            } else {
                skilltext2.setVisibility(View.GONE);
                skilldegreetext2.setVisibility(View.GONE);
            }
            if (skills.size() >= 3) {
                Skill skill3 = skills.get(2);
                skilltext3.setText(skill3.getSkillName());
                skilldegreetext3.setText(skill3.getSkillLevel());
            } else {
                skilltext3.setVisibility(View.GONE);
                skilldegreetext3.setVisibility(View.GONE);
            }
            if (skills.size() >= 4) {
                Skill skill4 = skills.get(3);
                skilltext4.setText(skill4.getSkillName());
                skilldegreetext4.setText(skill4.getSkillLevel());
            } else {
                skilltext4.setVisibility(View.GONE);
                skilldegreetext4.setVisibility(View.GONE);
            }
            if (skills.size() >= 5) {
                Skill skill5 = skills.get(4);
                skilltext5.setText(skill5.getSkillName());
                skilldegreetext5.setText(skill5.getSkillLevel());
            } else {
                skilltext5.setVisibility(View.GONE);
                skilldegreetext5.setVisibility(View.GONE);
            }
            if (skills.size() >= 6) {
                Skill skill6 = skills.get(5);
                skilltext6.setText(skill6.getSkillName());
                skilldegreetext6.setText(skill6.getSkillLevel());
            } else {
                skilltext6.setVisibility(View.GONE);
                skilldegreetext6.setVisibility(View.GONE);
            }
            if (skills.size() >= 7) {
                Skill skill7 = skills.get(6);
                skilltext7.setText(skill7.getSkillName());
                skilldegreetext7.setText(skill7.getSkillLevel());
            } else {
                skilltext7.setVisibility(View.GONE);
                skilldegreetext7.setVisibility(View.GONE);
            }
            // The last check caps the display at eight skills; any entry from index 8 onward is
            // not shown.
            if (skills.size() >= 8) {
                Skill skill8 = skills.get(7);
                skilltext8.setText(skill8.getSkillName());
                skilldegreetext8.setText(skill8.getSkillLevel());
            } else {
                skilltext8.setVisibility(View.GONE);
                skilldegreetext8.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the nav; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tempterthreenav, menu);
        // The menu from tempterthreenav is inflated into the toolbar installed in onCreate, and
        // the superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //得到当前选中的id
        int id = item.getItemId();
        // The save item hands off to the inherited alterName, and returning true marks the event
        // as handled so the superclass does not process it as well.
        if (id == R.id.menu_tempterthreerightsave) {
            //调用父类TemplateBaseActivity中的alterName方法
            alterName();
            return true;
        }
        // android.R.id.home is the id the framework gives the toolbar's navigation button. Here it
        // just ends this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // Any other item is passed to the superclass, which returns whether it handled the item.
        return super.onOptionsItemSelected(item);
    }
}
