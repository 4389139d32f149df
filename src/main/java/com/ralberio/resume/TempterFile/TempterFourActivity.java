/*
 * Renders one résumé template screen. onCreate inflates a fixed layout, then reads each section's
 * list from static ResumeDataHelper methods and copies entries into a fixed number of view slots.
 * In each repeated section, slot k is filled from entry k-1 when the list has at least k entries,
 * and is hidden with View.GONE otherwise. A null list leaves every slot as the layout defines it.
 * Personal details, job intention and self introduction use only their first entry, and a cropped
 * photo is loaded from external storage when that file exists. The toolbar becomes the action bar,
 * so the menu's save item and the home button reach onOptionsItemSelected.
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

/**
 * Template screen that only reads résumé data and writes it into views. It never writes data back;
 * the save menu item hands off to alterName, which this class inherits rather than declares.
 */
public class TempterFourActivity extends TemplateBaseActivity{
    /**
     * View references found in onCreate, grouped per section in numbered slots. There are three
     * slots each for education, work, projects and certificates, and eight for skills. Entries
     * past the last slot of a section are never shown.
     */
    private TextView nametext,birthtext,phonetext,emailtext,expertpositiontext,edutimetext1,
            eduxuelitext1,eduschooltext1,eduzhuanyetext1,edutimetext2,edutimetext3,
            eduschooltext2,eduxuelitext2,
            eduzhuanyetext2,eduschooltext3,eduxuelitext3,eduzhuanyetext3,jobcompany1,
            jobcompany2,jobcompany3,jobposition1,jobposition2,jobposition3,
            jobtime11,jobtime12,jobtime13,jobdes1,jobdes2,jobdes3,projname1,projname2,projname3,
            projtime1,projtime2,projtime3,projdes1,projdes2,projdes3,skilltext1,skilldegreetext1,
            skilltext2,skilldegreetext2,skilltext3,skilldegreetext3,skilltext4,skilldegreetext4,
            skilltext5,skilldegreetext5,skilltext6,skilldegreetext6,skilltext7,skilldegreetext7,certext1,
            certext2,certext3,
            skilltext8,skilldegreetext8,selfintrodes;
    /**
     * Certificate images are only shown or hidden, never given content here. photoImage receives
     * the decoded crop photo when the file is present.
     */
    private ImageView cerimage1,cerimage2,cerimage3,photoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null
        // and the later setText calls throw.
        setContentView(R.layout.activity_tempter_four);

        // scrollView is not declared in this class, so it is a field inherited from
        // TemplateBaseActivity and is filled here for the base class's use.
        scrollView = findViewById(R.id.scroll_view_four);

        Toolbar toolbar = findViewById(R.id.toolbartempterfour);
        // Installing the toolbar as the support action bar is what lets onCreateOptionsMenu put
        // the menu into it and lets the home button arrive as android.R.id.home.
        setSupportActionBar(toolbar);
        nametext=findViewById(R.id.textViewt4name);

        birthtext=findViewById(R.id.textViewt4age);

        phonetext=findViewById(R.id.textViewt4photo);
        emailtext=findViewById(R.id.textViewt4email);

        expertpositiontext=findViewById(R.id.textViewt4qwzw);


        // Only the first personal details record is used. On a null or empty list the four header
        // views keep whatever text the layout gives them.
        ArrayList<PersonalDetails> personalDetailses=ResumeDataHelper.personalDetailsArrayList();
        if(personalDetailses==null||personalDetailses.size()<=0){

        }else{
            PersonalDetails personalDetails=personalDetailses.get(0);
            nametext.setText(personalDetails.getName());
            // Each contact line is a localized label from string resources, then ": ", then the
            // stored value, so a missing value still shows the label.
            birthtext.setText(getString(R.string.DateofBirth)+": "+personalDetails.getBirthday());
            phonetext.setText(getString(R.string.PhoneNumber)+": "+personalDetails.getTelephone());
            emailtext.setText(getString(R.string.Email)+": "+personalDetails.getEmail());
        }

        // Same first-entry rule as personal details; only the desired position of the first job
        // intention is displayed.
        ArrayList<JobIntension> jobIntensions=ResumeDataHelper.jobIntensionsArrayList();
        if(jobIntensions==null||jobIntensions.size()<=0){

        }else{
            JobIntension jobIntension=jobIntensions.get(0);
            expertpositiontext.setText(jobIntension.getDesiredPosition());
        }

        photoImage = findViewById(R.id.imageViewt4photo);
        // The path is joined by plain concatenation with no separator added, so PATH_COMPONENT
        // must start and end with a separator for crop_photo.jpg to land inside the résumé
        // directory.
        String resume_dir = Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT;
        String imgName = "crop_photo.jpg";
        String imagePath = resume_dir + imgName;
        File fileCropUri = new File(imagePath);
        // When the file is absent the layout's default image stays. BitmapFactory.decodeFile
        // returns null for an unreadable file, and setImageBitmap(null) then shows no image.
        if (fileCropUri.exists()) {
            Bitmap head_image = BitmapFactory.decodeFile(imagePath);
            photoImage.setImageBitmap(head_image);
        }

        ArrayList<EducationExperience> educationExperiences=ResumeDataHelper.educationExperienceArrayList();
        eduschooltext1=findViewById(R.id.textViewt4edushcool1);
        eduxuelitext1=findViewById(R.id.textViewt4xueli1);
        eduzhuanyetext1=findViewById(R.id.textViewt4zhuanye);
        edutimetext1=findViewById(R.id.textViewt4edutime1);
        eduschooltext2=findViewById(R.id.textViewt4edushcool2);
        eduxuelitext2=findViewById(R.id.textViewt4xueli2);
        eduzhuanyetext2=findViewById(R.id.textViewt4zhuanye2);
        edutimetext2=findViewById(R.id.textViewt4edutime2);
        eduschooltext3=findViewById(R.id.textViewt4edushcool3);
        eduxuelitext3=findViewById(R.id.textViewt4xueli3);
        eduzhuanyetext3=findViewById(R.id.textViewt4zhuanye3);
        edutimetext3=findViewById(R.id.textViewt4edutime3);

        // A null list leaves all three education slots untouched and visible. An empty list
        // reaches the else branch and hides every slot, so null and empty render differently.
        if(educationExperiences==null){

        }else{
            // Slot rule: slot k shows entry k-1 only when size is at least k. For example, with
            // two entries slots 1 and 2 are filled and slot 3's four views are set to GONE. With
            // five entries, entries 4 and 5 are ignored.
            if(educationExperiences.size()>=1) {
                EducationExperience educationExperience=educationExperiences.get(0);
                eduschooltext1.setText(educationExperience.getSchoolName());
                eduxuelitext1.setText(educationExperience.getDegree());
                eduzhuanyetext1.setText(educationExperience.getMajor());
                // The period is shown as enrollment date, a hyphen, then graduation date, with no
                // spaces added.
                edutimetext1.setText(educationExperience.getEnrollmentDate()+"-"+
                        educationExperience.getGraduationDate());
            }else{
                eduschooltext1.setVisibility(View.GONE);
                eduxuelitext1.setVisibility(View.GONE);
                eduzhuanyetext1.setVisibility(View.GONE);
                edutimetext1.setVisibility(View.GONE);
            }
            if(educationExperiences.size()>=2) {
                EducationExperience educationExperience=educationExperiences.get(1);
                eduschooltext2.setText(educationExperience.getSchoolName());
                eduxuelitext2.setText(educationExperience.getDegree());
                eduzhuanyetext2.setText(educationExperience.getMajor());
                edutimetext2.setText(educationExperience.getEnrollmentDate()+"-"+
                        educationExperience.getGraduationDate());
            }else{
                eduschooltext2.setVisibility(View.GONE);
                eduxuelitext2.setVisibility(View.GONE);
                eduzhuanyetext2.setVisibility(View.GONE);
                edutimetext2.setVisibility(View.GONE);
            }if(educationExperiences.size()>=3) {
                EducationExperience educationExperience=educationExperiences.get(2);
                eduschooltext3.setText(educationExperience.getSchoolName());
                eduxuelitext3.setText(educationExperience.getDegree());
                eduzhuanyetext3.setText(educationExperience.getMajor());
                edutimetext3.setText(educationExperience.getEnrollmentDate()+"-"+
                        educationExperience.getGraduationDate());
            }else{
                eduschooltext3.setVisibility(View.GONE);
                eduxuelitext3.setVisibility(View.GONE);
                eduzhuanyetext3.setVisibility(View.GONE);
                edutimetext3.setVisibility(View.GONE);
            }
        }
        // Work experience follows the same three-slot rule, with four views per slot: company,
        // position, time range and description.
        ArrayList<WorkExperience> workExperiences=ResumeDataHelper.workExperienceArrayList();
        jobcompany1
        =findViewById(R.id.textViewt4companyname1);
        jobposition1=findViewById(R.id.textViewt4companyposition1);
        jobtime11=findViewById(R.id.textViewt4jobtime1);
        jobdes1=findViewById(R.id.textViewt4jobdes1);
        jobcompany2=findViewById(R.id.textViewt4companyname2);
        jobposition2=findViewById(R.id.textViewt4companyposition2);
        jobtime12=findViewById(R.id.textViewt4jobtime2);
        jobdes2=findViewById(R.id.textViewt4jobdes2);
        jobcompany3=findViewById(R.id.textViewt4companyname3);
        jobposition3=findViewById(R.id.textViewt4companyposition3);
        jobtime13=findViewById(R.id.textViewt4jobtime3);
        jobdes3=findViewById(R.id.textViewt4jobdes3);

        // As with education, a null list keeps all work slots visible with layout text, while an
        // empty list hides all twelve views.
        if(workExperiences==null){

        }else{
            if(workExperiences.size()>=1){
                WorkExperience workExperience=workExperiences.get(0);
                jobcompany1.setText(workExperience.getCompanyName());
                jobposition1.setText(workExperience.getPosition());
                // The time range joins start and end time with a hyphen, matching the education
                // format.
                jobtime11.setText(workExperience.getStartTime()+"-"+
                workExperience.getEndTime());
                jobdes1.setText(workExperience.getJobDescription());
            }else{
                jobcompany1.setVisibility(View.GONE);
                jobposition1.setVisibility(View.GONE);
                jobtime11.setVisibility(View.GONE);
                jobdes1.setVisibility(View.GONE);
            }if(workExperiences.size()>=2){
                WorkExperience workExperience=workExperiences.get(1);
                jobcompany2.setText(workExperience.getCompanyName());
                jobposition2.setText(workExperience.getPosition());
                jobtime12.setText(workExperience.getStartTime()+"-"+
                        workExperience.getEndTime());
                jobdes2.setText(workExperience.getJobDescription());
            }else{
                jobcompany2.setVisibility(View.GONE);
                jobposition2.setVisibility(View.GONE);
                jobtime12.setVisibility(View.GONE);
                jobdes2.setVisibility(View.GONE);
            }if(workExperiences.size()>=3){
                WorkExperience workExperience=workExperiences.get(2);
                jobcompany3.setText(workExperience.getCompanyName());
                jobposition3.setText(workExperience.getPosition());
                jobtime13.setText(workExperience.getStartTime()+"-"+
                        workExperience.getEndTime());
                jobdes3.setText(workExperience.getJobDescription());
            }else{
                jobcompany3.setVisibility(View.GONE);
                jobposition3.setVisibility(View.GONE);
                jobtime13.setVisibility(View.GONE);
                jobdes3.setVisibility(View.GONE);
            }

        }

        // Project experience uses the same three-slot rule with three views per slot: name, time
        // range and description.
        ArrayList<ProjectExperience> projectExperiences=ResumeDataHelper.projectExperienceArrayList();
        projname1=findViewById(R.id.textViewt4proname1);
        projtime1=findViewById(R.id.textViewt4protime1);
        projdes1=findViewById(R.id.textViewt4prodes1);
        projname2=findViewById(R.id.textViewt4proname2);
        projtime2=findViewById(R.id.textViewt4protime2);
        projdes2=findViewById(R.id.textViewt4prodes2);
        projname3=findViewById(R.id.textViewt4proname3);
        projtime3=findViewById(R.id.textViewt4protime3);
        projdes3=findViewById(R.id.textViewt4prodes3);

        // Null keeps the project slots as laid out; an empty list hides all nine views.
        if(projectExperiences==null){

        }else{
            if(projectExperiences.size()>=1){
                ProjectExperience projectExperience=projectExperiences.get(0);
                projname1.setText(projectExperience.getProjectName());
                projtime1.setText(projectExperience.getStartTime()+"-"+
                        projectExperience.getEndTime());
                projdes1.setText(projectExperience.getProjectDescription());
            }else{
                projname1.setVisibility(View.GONE);
                projtime1.setVisibility(View.GONE);
                projdes1.setVisibility(View.GONE);
            }if(projectExperiences.size()>=2){
                ProjectExperience projectExperience=projectExperiences.get(1);
                projname2.setText(projectExperience.getProjectName());
                projtime2.setText(projectExperience.getStartTime()+"-"+
                        projectExperience.getEndTime());
                projdes2.setText(projectExperience.getProjectDescription());
            }else{
                projname2.setVisibility(View.GONE);
                projtime2.setVisibility(View.GONE);
                projdes2.setVisibility(View.GONE);
            }if(projectExperiences.size()>=3){
                ProjectExperience projectExperience=projectExperiences.get(2);
                projname3.setText(projectExperience.getProjectName());
                projtime3.setText(projectExperience.getStartTime()+"-"+
                        projectExperience.getEndTime());
                projdes3.setText(projectExperience.getProjectDescription());
            }else{
                projname3.setVisibility(View.GONE);
                projtime3.setVisibility(View.GONE);
                projdes3.setVisibility(View.GONE);
            }
        }
        // Certificates use three slots, each pairing a text view with an image view.
        ArrayList<Certificate> certificates=ResumeDataHelper.certificatesArrayList();
        cerimage1=findViewById(R.id.imageViewt4cer1);
        certext1=findViewById(R.id.textViewt4cer1);
        cerimage2=findViewById(R.id.imageViewt4cer2);
        certext2=findViewById(R.id.textViewt4cer2);
        cerimage3=findViewById(R.id.imageViewt4cer3);
        certext3=findViewById(R.id.textViewt4cer3);

        if(certificates==null){

        }else{
            // Only the certificate name is written. The paired image keeps its layout content when
            // shown, and is hidden together with the text when its entry is absent.
            if(certificates.size()>=1){
                Certificate certificate=certificates.get(0);
                certext1.setText(certificate.getName());
            }else{
                certext1.setVisibility(View.GONE);
                cerimage1.setVisibility(View.GONE);
            }if(certificates.size()>=2){
                Certificate certificate=certificates.get(1);
                certext2.setText(certificate.getName());
            }else{
                certext2.setVisibility(View.GONE);
                cerimage2.setVisibility(View.GONE);
            }if(certificates.size()>=3){
                Certificate certificate=certificates.get(2);
                certext3.setText(certificate.getName());
            }else{
                certext3.setVisibility(View.GONE);
                cerimage3.setVisibility(View.GONE);
            }
        }

        // Skills use eight slots, each a name view and a level view. For example, with five
        // skills, slots 6 to 8 are set to GONE and the first five show name and level.
        ArrayList<Skill> skills=ResumeDataHelper.skillsArrayList();
        skilltext1=findViewById(R.id.textViewt4skill1);
        skilldegreetext1=findViewById(R.id.textViewt4skillright1);
        skilltext2=findViewById(R.id.textViewt4skill2);
        skilldegreetext2=findViewById(R.id.textViewt4skillright2);
        skilltext3=findViewById(R.id.textViewt4skill3);
        skilldegreetext3=findViewById(R.id.textViewt4skillright3);
        skilltext4=findViewById(R.id.textViewt4skill4);
        skilldegreetext4=findViewById(R.id.textViewt4skillright4);
        skilltext5=findViewById(R.id.textViewt4skill5);
        skilldegreetext5=findViewById(R.id.textViewt4skillright5);
        skilltext6=findViewById(R.id.textViewt4skill6);
        skilldegreetext6=findViewById(R.id.textViewt4skillright6);
        skilltext7=findViewById(R.id.textViewt4skill7);
        skilldegreetext7=findViewById(R.id.textViewt4skillright7);
        skilltext8=findViewById(R.id.textViewt4skill8);
        skilldegreetext8=findViewById(R.id.textViewt4skillright8);
        // A null skill list leaves all sixteen skill views as laid out; an empty list hides them
        // all.
        if(skills==null){

        }else{
            if(skills.size()>=1){
                Skill skill=skills.get(0);
                skilltext1.setText(skill.getSkillName());
                skilldegreetext1.setText(skill.getSkillLevel());
            }else{
                skilltext1.setVisibility(View.GONE);
                skilldegreetext1.setVisibility(View.GONE);
            }
            if(skills.size()>=2){
                Skill skill=skills.get(1);
                skilltext2.setText(skill.getSkillName());
                skilldegreetext2.setText(skill.getSkillLevel());
            }else{
                skilltext2.setVisibility(View.GONE);
                skilldegreetext2.setVisibility(View.GONE);
            }
            if(skills.size()>=3){
                Skill skill=skills.get(2);
                skilltext3.setText(skill.getSkillName());
                skilldegreetext3.setText(skill.getSkillLevel());
            }else{
                skilltext3.setVisibility(View.GONE);
                skilldegreetext3.setVisibility(View.GONE);
            }
            if(skills.size()>=4){
                Skill skill=skills.get(3);
                skilltext4.setText(skill.getSkillName());
                skilldegreetext4.setText(skill.getSkillLevel());
            }else{
                skilltext4.setVisibility(View.GONE);
                skilldegreetext4.setVisibility(View.GONE);
            }
            if(skills.size()>=5){
                Skill skill=skills.get(4);
                skilltext5.setText(skill.getSkillName());
                skilldegreetext5.setText(skill.getSkillLevel());
            }else{
                skilltext5.setVisibility(View.GONE);
                skilldegreetext5.setVisibility(View.GONE);
            }
            if(skills.size()>=6){
                Skill skill=skills.get(5);
                skilltext6.setText(skill.getSkillName());
                skilldegreetext6.setText(skill.getSkillLevel());
            }else{
                skilltext6.setVisibility(View.GONE);
                skilldegreetext6.setVisibility(View.GONE);
            }
            if(skills.size()>=7){
                Skill skill=skills.get(6);
                skilltext7.setText(skill.getSkillName());
                skilldegreetext7.setText(skill.getSkillLevel());
            }else{
                skilltext7.setVisibility(View.GONE);
                skilldegreetext7.setVisibility(View.GONE);
            }
            if(skills.size()>=8){
                Skill skill=skills.get(7);
                skilltext8.setText(skill.getSkillName());
                skilldegreetext8.setText(skill.getSkillLevel());
            }else{
                skilltext8.setVisibility(View.GONE);
                skilldegreetext8.setVisibility(View.GONE);
            }
        }
        // Self introduction uses only the first entry's content, in a single view.
        ArrayList<SelfIntroduction> selfIntroductions=ResumeDataHelper.selfIntroductionArrayList();
        selfintrodes=
                findViewById(R.id.textViewt4introdes);
        // Unlike the other sections, an empty list does not hide the view; it clears the text to
        // an empty string. A null list leaves the layout text in place.
        if(selfIntroductions==null){

        }else{
            if(selfIntroductions.size()>0){
                SelfIntroduction selfIntroduction=selfIntroductions.get(0);
                selfintrodes.setText(selfIntroduction.getContent());
            }else{
                selfintrodes.setText("");
            }

        }
    }

    /**
     * Puts this template's menu into the toolbar installed in onCreate. The result of the
     * superclass call decides whether the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tempterfournav, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Starts as true so the save and home branches report the click as handled; only unmatched
        // items take the superclass result.
        boolean returnvalue=true;

        // The save item calls alterName, which is inherited from TemplateBaseActivity and not
        // declared in this class.
        if (id == R.id.menu_tempterfourrightsave) {
            // 改变名称
            alterName();
        } else if (id == android.R.id.home) {
            // The home (up) button just finishes this activity, returning to whatever screen
            // started it.
            finish();
        } else {
            // Any other item is passed to the superclass, whose return value tells the framework
            // whether it was consumed.
            returnvalue = super.onOptionsItemSelected(item);
        }

        return returnvalue;
    }

    /**
     * Only delegates to the superclass; no state is saved or released here.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
