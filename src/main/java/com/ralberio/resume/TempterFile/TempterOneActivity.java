/*
 * Shows the stored résumé in the fixed layout of the first template screen. onCreate looks up
 * every view, reads each section from static ResumeDataHelper list methods and fills a set number
 * of slots in list order: one personal details record, one job intention, up to three education,
 * work, project and certificate entries, one self-introduction and up to eight skills. List
 * entries past the last slot are not shown, and a slot with no entry is set GONE. When a section's
 * list is null, its slots keep what the layout defines. The avatar comes from a cropped photo file
 * on external storage, and the options menu offers a save action and a home button that closes the
 * screen.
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
 * Extends TemplateBaseActivity and uses its scrollView field and alterName method. All state here
 * is view references, each assigned once in onCreate and never reassigned.
 */
public class TempterOneActivity extends TemplateBaseActivity {
    //电话邮箱  手机 QQ  微信号 姓名  其他个人信息
    private TextView phonetext, emailtext, qqtext, wechattext, nametext, otherinfotext, expertpositiontext; //期望行业,期望地点,期望薪资
    /**
     * Desired salary and place. Each is shown after a localized label string, like the desired
     * position.
     */
    private TextView expertsalarytext, expertsitetext;
    //学校名字，学历  专业 时间
    private TextView eduschooltext1, eduxuelitext1, eduzhuanyetext1, edutimetext1;
    /**
     * Education slots two and three use list indexes 1 and 2, the same way slot one uses index 0.
     */
    private TextView eduschooltext2, eduxuelitext2, eduzhuanyetext2, edutimetext2;
    private TextView eduschooltext3, eduxuelitext3, eduzhuanyetext3, edutimetext3;
    //自我介绍
    private TextView selfintrodes;
    //头像
    private ImageView photoImage;
    //职位 公司名称 描述  公司时间
    private TextView jobcompany1, jobposition1, jobtime11, jobdes1; //公司一
    /**
     * Work slots one to three use list indexes 0, 1 and 2. Each time view holds the start and end
     * joined by a hyphen.
     */
    private TextView jobcompany2, jobposition2, jobtime12, jobdes2; //公司二
    private TextView jobcompany3, jobposition3, jobtime13, jobdes3; //公司三
    //项目名称 项目时间 项目描述
    private TextView projname1, projtime1, projdes1; //项目一
    /**
     * Project slots use list indexes 0 to 2. Each slot has a name, a start-end time and a
     * description.
     */
    private TextView projname2, projtime2, projdes2; //项目二
    private TextView projname3, projtime3, projdes3; //项目三
    //技能 技能等级
    private TextView skilltext1, skilldegreetext1;
    /**
     * Skill slots two to eight follow slot one. Each slot pairs a name view with a level view for
     * the same list index.
     */
    private TextView skilltext2, skilldegreetext2;
    private TextView skilltext3, skilldegreetext3;
    private TextView skilltext4, skilldegreetext4;
    private TextView skilltext5, skilldegreetext5;
    private TextView skilltext6, skilldegreetext6;
    private TextView skilltext7, skilldegreetext7;
    private TextView skilltext8, skilldegreetext8;
    //证书图片  和  文字
    private ImageView cerimage1;
    /**
     * Only the text view of each certificate slot is ever written. The paired image view is
     * touched only to hide it.
     */
    private TextView certext1;
    private ImageView cerimage2;
    private TextView certext2;
    private ImageView cerimage3;
    private TextView certext3;
    /**
     * Binds everything once. setContentView must come before any findViewById call, or the lookups
     * cannot find the layout's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempter_one);
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbartempterone);
        // Makes the layout's toolbar the action bar, so the menu from onCreateOptionsMenu and the
        // home item handled in onOptionsItemSelected appear on it. The line after this stores the
        // scroll view in the inherited scrollView field.
        setSupportActionBar(toolbar);
        //滚动条
        scrollView = findViewById(R.id.scroll_view_one);
        //基本信息
        phonetext = findViewById(R.id.textViewphone);
        emailtext = findViewById(R.id.textViewemail);
        qqtext = findViewById(R.id.textViewqq);
        wechattext=findViewById(R.id.textViewchat);
        nametext=findViewById(R.id.textViewname);
        otherinfotext=findViewById(R.id.textViewother);
        expertpositiontext=findViewById(R.id.textViewqwzw);
        expertsitetext=findViewById(R.id.textViewqwdd);
        expertsalarytext=findViewById(R.id.textViewqwxz);
        // Only the first record is used. With a null or empty list, every header view keeps the
        // text the layout gives it.
        ArrayList<PersonalDetails> pda = ResumeDataHelper.personalDetailsArrayList();
        if((pda!=null) && (pda.size()>0)){
            PersonalDetails pd = pda.get(0);
            phonetext.setText(pd.getTelephone());
            emailtext.setText(pd.getEmail());
            qqtext.setText(pd.getQq());
            wechattext.setText(pd.getWechat());
            nametext.setText(pd.getName());
            // Four facts are each wrapped in 【】 and joined with no separator: birthday B, native
            // place N, marital status M and politics P give 【B】【N】【M】【P】. A null getter result
            // appears as the word null inside its brackets, because of Java string concatenation.
            otherinfotext.setText("【"+pd.getBirthday()+"】"+"【"+pd.getNative_place()+"】"+"【"+pd.getMarital_status()+
                    "】"+"【"+pd.getPolitics_status()+"】");
        }
        //期望信息
        ArrayList<JobIntension> jpa = ResumeDataHelper.jobIntensionsArrayList();
        if((jpa!=null) && (jpa.size()>0)){
            JobIntension intenr = jpa.get(0);
            // Each line reads label, colon, space, value: label L with position X shows "L: X".
            // The same rule applies to place and salary.
            expertpositiontext.setText(getString(R.string.DesiredOccupation)+": " + intenr.getDesiredPosition());
            expertsitetext.setText(getString(R.string.DesiredPlace)+": " + intenr.getWorkPlace());
            expertsalarytext.setText(getString(R.string.DesiredSalary)+": " + intenr.getSalary());
        }
        //头像
        photoImage=findViewById(R.id.imageViewphoto);
        // The path is built by string concatenation from the external storage root. Only this one
        // fixed file name is checked, so a photo stored under any other name is not shown.
        String filePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/crop_photo.jpg";
        //判断文件是否存在
        File file = new File(filePath);
        // With no file, the ImageView keeps the layout's image. BitmapFactory.decodeFile returns
        // null for a file it cannot decode, and passing that null to the view leaves it with no
        // image.
        if(file.exists()){
            Bitmap photobit = BitmapFactory.decodeFile(filePath);
            photoImage.setImageBitmap(photobit);
        }
        //教育信息
        ArrayList<EducationExperience> edua = ResumeDataHelper.educationExperienceArrayList();
        // All twelve education views are looked up before the null check, so the fields are set
        // whether or not there is data.
        eduschooltext1 = findViewById(R.id.textViewschoolname);
        eduxuelitext1 = findViewById(R.id.textViewxueli);
        eduzhuanyetext1 = findViewById(R.id.textViewzhuanye);
        edutimetext1 = findViewById(R.id.textViewtime);
        eduschooltext2 = findViewById(R.id.textViewschoolname2);
        eduxuelitext2 = findViewById(R.id.textViewxueli2);
        eduzhuanyetext2 = findViewById(R.id.textViewzhuanye2);
        edutimetext2 = findViewById(R.id.textViewtime2);
        eduschooltext3 = findViewById(R.id.textViewschoolname3);
        eduxuelitext3 = findViewById(R.id.textViewxueli3);
        eduzhuanyetext3 = findViewById(R.id.textViewzhuanye3);
        edutimetext3 = findViewById(R.id.textViewtime3);
        // A null list neither fills nor hides any slot, so all three keep the layout's
        // placeholders. Otherwise slot n is filled when the size is at least n and hidden with
        // GONE when it is not: a size of 2 fills slots one and two and hides slot three.
        if(edua!=null) {
            if (edua.size()>=1){
                EducationExperience eduex1 = edua.get(0);
                eduschooltext1.setText(eduex1.getSchoolName());
                eduxuelitext1.setText(eduex1.getDegree());
                eduzhuanyetext1.setText(eduex1.getMajor());
                // The time reads enrollment date, a hyphen, then graduation date. Both values are
                // shown exactly as the getters return them.
                edutimetext1.setText(eduex1.getEnrollmentDate() + "-" + eduex1.getGraduationDate());
            }else{
                eduschooltext1.setVisibility(View.GONE);
                eduxuelitext1.setVisibility(View.GONE);
                eduzhuanyetext1.setVisibility(View.GONE);
                edutimetext1.setVisibility(View.GONE);
            }

            if (edua.size()>=2){
                EducationExperience eduex2 = edua.get(1);
                eduschooltext2.setText(eduex2.getSchoolName());
                eduxuelitext2.setText(eduex2.getDegree());
                eduzhuanyetext2.setText(eduex2.getMajor());
                edutimetext2.setText(eduex2.getEnrollmentDate() + "-" + eduex2.getGraduationDate());
            }else{
                eduschooltext2.setVisibility(View.GONE);
                eduxuelitext2.setVisibility(View.GONE);
                eduzhuanyetext2.setVisibility(View.GONE);
                edutimetext2.setVisibility(View.GONE);
            }
            if (edua.size()>=3){
                EducationExperience eduex3 = edua.get(2);
                eduschooltext3.setText(eduex3.getSchoolName());
                eduxuelitext3.setText(eduex3.getDegree());
                eduzhuanyetext3.setText(eduex3.getMajor());
                edutimetext3.setText(eduex3.getEnrollmentDate() + "-" + eduex3.getGraduationDate());
            }else{
                eduschooltext3.setVisibility(View.GONE);
                eduxuelitext3.setVisibility(View.GONE);
                eduzhuanyetext3.setVisibility(View.GONE);
                edutimetext3.setVisibility(View.GONE);
            }
        }
        //自我介绍
        ArrayList<SelfIntroduction> introa = ResumeDataHelper.selfIntroductionArrayList();
        // One record is used, the first in the list.
        selfintrodes = findViewById(R.id.textViewintrocontent);
        // An empty list clears the text but leaves the view visible, unlike the slot sections,
        // which hide their views. A null list leaves the layout's text in place.
        if(introa!=null) {
            if (introa.size()>0){
               SelfIntroduction intro = introa.get(0);
               selfintrodes.setText(intro.getContent());
            }else{
               selfintrodes.setText("");
            }
        }
        //工作经历
        ArrayList<WorkExperience> job = ResumeDataHelper.workExperienceArrayList();
        // All twelve work views are looked up first, before the list is checked, in the same way
        // as for education.
        jobcompany1 = findViewById(R.id.textViewcompanyname);
        jobposition1 = findViewById(R.id.textViewcompanyposition);
        jobtime11 = findViewById(R.id.textViewcompanytime);
        jobdes1 = findViewById(R.id.textViewcompanydetail);
        jobcompany2 = findViewById(R.id.textViewcompanyname2);
        jobposition2 = findViewById(R.id.textViewcompanyposition2);
        jobtime12 = findViewById(R.id.textViewcompanytime2);
        jobdes2 = findViewById(R.id.textViewcompanydetail2);
        jobcompany3 = findViewById(R.id.textViewcompanyname3);
        jobposition3 = findViewById(R.id.textViewcompanyposition3);
        jobtime13 = findViewById(R.id.textViewcompanytime3);
        jobdes3 = findViewById(R.id.textViewcompanydetail3);
        // The same per-slot rule as education: a null list leaves the layout as is, and otherwise
        // slot n shows entry n-1 or is hidden. With five entries, only the first three are shown.
        if(job!=null) {
            if (job.size()>=1){
                WorkExperience job1 = job.get(0);
                jobcompany1.setText(job1.getCompanyName());
                jobposition1.setText(job1.getPosition());
                // Shows start time and end time joined by a hyphen.
                jobtime11.setText(job1.getStartTime() + "-" +job1.getEndTime() );
                jobdes1.setText(job1.getJobDescription());
            }else{
                jobcompany1.setVisibility(View.GONE);
                jobposition1.setVisibility(View.GONE);
                jobtime11.setVisibility(View.GONE);
                jobdes1.setVisibility(View.GONE);
            }
            if (job.size()>=2){
                WorkExperience job2 = job.get(1);
                jobcompany2.setText(job2.getCompanyName());
                jobposition2.setText(job2.getPosition());
                jobtime12.setText(job2.getStartTime() + "-" +job2.getEndTime() );
                jobdes2.setText(job2.getJobDescription());
            }else{
                jobcompany2.setVisibility(View.GONE);
                jobposition2.setVisibility(View.GONE);
                jobtime12.setVisibility(View.GONE);
                jobdes2.setVisibility(View.GONE);
            }
            if (job.size()>=3){
                WorkExperience job3 = job.get(2);
                jobcompany3.setText(job3.getCompanyName());
                jobposition3.setText(job3.getPosition());
                jobtime13.setText(job3.getStartTime() + "-" +job3.getEndTime() );
                jobdes3.setText(job3.getJobDescription());
            }else{
                jobcompany3.setVisibility(View.GONE);
                jobposition3.setVisibility(View.GONE);
                jobtime13.setVisibility(View.GONE);
                jobdes3.setVisibility(View.GONE);
            }
        }
        //项目经验
        ArrayList<ProjectExperience> proj = ResumeDataHelper.projectExperienceArrayList();
        // Nine project views, three per slot, are looked up before the null check.
        projname1=findViewById(R.id.textViewprojectname);
        projtime1=findViewById(R.id.textViewprojecttime);
        projdes1=findViewById(R.id.textViewprojectdetail);
        projname2=findViewById(R.id.textViewprojectname2);
        projtime2=findViewById(R.id.textViewprojecttime2);
        projdes2=findViewById(R.id.textViewprojectdetail2);
        projname3=findViewById(R.id.textViewprojectname3);
        projtime3=findViewById(R.id.textViewprojecttime3);
        projdes3=findViewById(R.id.textViewprojectdetail3);
        // A null list leaves all three slots untouched. Otherwise each slot is filled from its
        // index or hidden when the list is too short.
        if(proj!=null){
            if(proj.size()>=1){
                ProjectExperience pr1 = proj.get(0);
                projname1.setText(pr1.getProjectName());
                // The time text is start, hyphen, end, built in the same way as the work entries.
                projtime1.setText(pr1.getStartTime()+"-"+pr1.getEndTime());
                projdes1.setText(pr1.getProjectDescription());
            }else{
                projname1.setVisibility(View.GONE);
                projtime1.setVisibility(View.GONE);
                projdes1.setVisibility(View.GONE);
            }
            if(proj.size()>=2){
                ProjectExperience pr2 = proj.get(1);
                projname2.setText(pr2.getProjectName());
                projtime2.setText(pr2.getStartTime()+"-"+pr2.getEndTime());
                projdes2.setText(pr2.getProjectDescription());
            }else{
                projname2.setVisibility(View.GONE);
                projtime2.setVisibility(View.GONE);
                projdes2.setVisibility(View.GONE);
            }
            if(proj.size()>=3){
                ProjectExperience pr3 = proj.get(2);
                projname3.setText(pr3.getProjectName());
                projtime3.setText(pr3.getStartTime()+"-"+pr3.getEndTime());
                projdes3.setText(pr3.getProjectDescription());
            }else{
                projname3.setVisibility(View.GONE);
                projtime3.setVisibility(View.GONE);
                projdes3.setVisibility(View.GONE);
            }
        }
        //技能信息
        ArrayList<Skill> skillsa = ResumeDataHelper.skillsArrayList();
        // Name ids run textViewskill1, textViewskill12, textViewskill13 … textViewskill18, while
        // level ids run textViewskill1right … textViewskill8right. Slot n therefore pairs those
        // two ids.
        skilltext1=findViewById(R.id.textViewskill1);
        skilldegreetext1=findViewById(R.id.textViewskill1right);
        skilltext2=findViewById(R.id.textViewskill12);
        skilldegreetext2=findViewById(R.id.textViewskill2right);
        skilltext3=findViewById(R.id.textViewskill13);
        skilldegreetext3=findViewById(R.id.textViewskill3right);
        skilltext4=findViewById(R.id.textViewskill14);
        skilldegreetext4=findViewById(R.id.textViewskill4right);
        skilltext5=findViewById(R.id.textViewskill15);
        skilldegreetext5=findViewById(R.id.textViewskill5right);
        skilltext6=findViewById(R.id.textViewskill16);
        skilldegreetext6=findViewById(R.id.textViewskill6right);
        skilltext7=findViewById(R.id.textViewskill17);
        skilldegreetext7=findViewById(R.id.textViewskill7right);
        skilltext8=findViewById(R.id.textViewskill18);
        skilldegreetext8=findViewById(R.id.textViewskill8right);
        // Eight slots at most, so a ninth or later skill is never shown. When the list has three
        // entries, slots one to three are filled and slots four to eight are hidden. A null list
        // hides nothing.
        if(skillsa!=null){
            if(skillsa.size()>=1){
                Skill skill1 = skillsa.get(0);
                skilltext1.setText(skill1.getSkillName());
                // The level is passed straight to setText, the same as the name.
                skilldegreetext1.setText(skill1.getSkillLevel());
            }else{
                skilltext1.setVisibility(View.GONE);
                skilldegreetext1.setVisibility(View.GONE);
            }
            if(skillsa.size()>=2){
                Skill skill2 = skillsa.get(1);
                skilltext2.setText(skill2.getSkillName());
                skilldegreetext2.setText(skill2.getSkillLevel());
            }else{
                skilltext2.setVisibility(View.GONE);
                skilldegreetext2.setVisibility(View.GONE);
            }
            if(skillsa.size()>=3){
                Skill skill3 = skillsa.get(2);
                skilltext3.setText(skill3.getSkillName());
                skilldegreetext3.setText(skill3.getSkillLevel());
            }else{
                skilltext3.setVisibility(View.GONE);
                skilldegreetext3.setVisibility(View.GONE);
            }
            if(skillsa.size()>=4){
                Skill skill4 = skillsa.get(3);
                skilltext4.setText(skill4.getSkillName());
                skilldegreetext4.setText(skill4.getSkillLevel());
            }else{
                skilltext4.setVisibility(View.GONE);
                skilldegreetext4.setVisibility(View.GONE);
            }
            if(skillsa.size()>=5){
                Skill skill5 = skillsa.get(4);
                skilltext5.setText(skill5.getSkillName());
                skilldegreetext5.setText(skill5.getSkillLevel());
            }else{
                skilltext5.setVisibility(View.GONE);
                skilldegreetext5.setVisibility(View.GONE);
            }
            if(skillsa.size()>=6){
                Skill skill6 = skillsa.get(5);
                skilltext6.setText(skill6.getSkillName());
                skilldegreetext6.setText(skill6.getSkillLevel());
            }else{
                skilltext6.setVisibility(View.GONE);
                skilldegreetext6.setVisibility(View.GONE);
            }
            if(skillsa.size()>=7){
                Skill skill7 = skillsa.get(6);
                skilltext7.setText(skill7.getSkillName());
                skilldegreetext7.setText(skill7.getSkillLevel());
            }else{
                skilltext7.setVisibility(View.GONE);
                skilldegreetext7.setVisibility(View.GONE);
            }
            if(skillsa.size()>=8){
                Skill skill8 = skillsa.get(7);
                skilltext8.setText(skill8.getSkillName());
                skilldegreetext8.setText(skill8.getSkillLevel());
            }else{
                skilltext8.setVisibility(View.GONE);
                skilldegreetext8.setVisibility(View.GONE);
            }
        }
        //证书信息
        ArrayList<Certificate> cera = ResumeDataHelper.certificatesArrayList();
        // Each certificate slot is an image view paired with a text view. Both are looked up
        // before the list is checked.
        cerimage1 = findViewById(R.id.imageViewcer1);
        certext1=findViewById(R.id.textViewcer1);
        cerimage2 = findViewById(R.id.imageViewcer2);
        certext2=findViewById(R.id.textViewcer2);
        cerimage3 = findViewById(R.id.imageViewcer3);
        certext3=findViewById(R.id.textViewcer3);
        // Each filled slot gets only the certificate name, and its image view is left as the
        // layout defines it. An empty slot hides the text and the image together. A null list
        // changes neither.
        if(cera!=null){
            if(cera.size()>=1){
                Certificate cer1 = cera.get(0);
                certext1.setText(cer1.getName());
            }else{
                certext1.setVisibility(View.GONE);
                cerimage1.setVisibility(View.GONE);
            }
            if(cera.size()>=2){
                Certificate cer2 = cera.get(1);
                certext2.setText(cer2.getName());
            }else{
                certext2.setVisibility(View.GONE);
                cerimage2.setVisibility(View.GONE);
            }
            if(cera.size()>=3){
                Certificate cer3 = cera.get(2);
                certext3.setText(cer3.getName());
            }else{
                certext3.setVisibility(View.GONE);
                cerimage3.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Inflates the template's menu into the action bar set up in onCreate. The result of super
     * decides whether the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tempteronenav, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The save item calls alterName, and the home item closes the activity. Both fall through to
     * return true, which marks the click as handled. Any other item is passed to super, and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.menu_tempteronerightsave){
           alterName();
        }else if(id == android.R.id.home){
            // Closing the activity returns the user to the previous screen in the back stack.
            finish();
        }
        else{
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
