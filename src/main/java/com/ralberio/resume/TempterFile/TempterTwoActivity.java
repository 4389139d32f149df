/*
 * Fills a fixed-layout resume screen from stored resume data when the activity is created, then
 * handles its toolbar menu. onCreate inflates the layout, binds each view by id, and for each
 * section pulls a list from a static ResumeDataHelper method and copies the first entries into a
 * fixed number of slots. Personal details, job intention and self-introduction use one entry,
 * education, certificates, work and projects use three, and skills use eight. Slots with no
 * matching entry are hidden with View.GONE, so the page shrinks to fit the data. The menu's save
 * item calls alterName() and the home item closes the screen.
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
 * Holds one view reference per slot on the page, grouped by resume section. All of them are looked
 * up once in onCreate, and the menu handlers never touch them.
 */
public class TempterTwoActivity extends TemplateBaseActivity {

	/**
	 * Contact lines, filled from the first personal-details entry with the raw value and no label
	 * prefix.
	 */
	private TextView phonetext, emailtext;
	private TextView nametext,sextext,jiguantext,birthtext;  //个人详情
	private TextView expertpositiontext,expertjobtypetext,experthangyetext,expertsalarytext,expertsitetext;  //求职意向
	private ImageView photoImage;  //照片
	private TextView eduschooltext1,eduxuelitext1,eduzhuanyetext1,edutimetext1;  //教育背景
	private TextView eduschooltext2,eduxuelitext2,eduzhuanyetext2,edutimetext2;  //教育背景
	private TextView eduschooltext3,eduxuelitext3,eduzhuanyetext3,edutimetext3;  //教育背景
	/**
	 * These image views are only ever hidden here, never given a bitmap, so a visible certificate
	 * slot shows whatever the layout gives it.
	 */
	private ImageView cerimage1,cerimage2,cerimage3;  //证书图片
	private TextView certext1,certext2,certext3;    //证书标签
	private TextView jobcompany1,jobposition1,jobtime1,jobdes1;   //工作经历1
	private TextView jobcompany2,jobposition2,jobtime2,jobdes2;   //工作经历2
	private TextView jobcompany3,jobposition3,jobtime3,jobdes3;   //工作经历3
	private TextView projname1,projtime1,projdes1;    //项目经历1
	private TextView projname2,projtime2,projdes2;    //项目经历2
	private TextView projname3,projtime3,projdes3;    //项目经历3
	/**
	 * Eight skill slots, each a name on the left paired with a level on the right; skills beyond
	 * the eighth are not shown.
	 */
	private TextView skilltext1,skilldegreetext1;    //技能描述标签
	private TextView skilltext2,skilldegreetext2;    //技能描述标签
	private TextView skilltext3,skilldegreetext3;    //技能描述标签
	private TextView skilltext4,skilldegreetext4;    //技能描述标签
	private TextView skilltext5,skilldegreetext5;    //技能描述标签
	private TextView skilltext6,skilldegreetext6;    //技能描述标签
	private TextView skilltext7,skilldegreetext7;    //技能描述标签
	private TextView skilltext8,skilldegreetext8;    //技能描述标签
	private TextView selfintrodes;    //自我介绍描述
	/**
	 * Runs the whole page build in one pass: each section looks up its views, then reads its list
	 * and either fills or hides the slots. The sections do not depend on each other, so a section
	 * can be changed or moved without affecting the others.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById call, since the lookups below search this inflated
		// layout and would return null without it.
		setContentView(R.layout.activity_tempter_two);

		Toolbar toolbartwo = findViewById(R.id.toolbartemptertwo);
		// Making this toolbar the action bar is what lets the menu from onCreateOptionsMenu appear
		// on it and route its clicks to onOptionsItemSelected.
		setSupportActionBar(toolbartwo);

		// scrollView is not declared in this class, so this assigns the field inherited from
		// TemplateBaseActivity.
		scrollView = findViewById(R.id.scroll_view_two);

		phonetext = findViewById(R.id.textViewt2phonenum);
		emailtext = findViewById(R.id.textViewt2email);
		nametext = findViewById(R.id.textViewt2name);
		sextext = findViewById(R.id.textViewt2sex);
		jiguantext = findViewById(R.id.textViewt2jiguan);
		birthtext = findViewById(R.id.textViewt2birth);
		expertpositiontext = findViewById(R.id.textViewt2qwzw);
		expertjobtypetext = findViewById(R.id.textViewt2jobtype);
		experthangyetext = findViewById(R.id.textViewt2qwhangye);
		expertsalarytext = findViewById(R.id.textViewt2qwsalary);
		expertsitetext = findViewById(R.id.textViewt2qwdidian);


		ArrayList<PersonalDetails> personalDetailsArrayList = ResumeDataHelper.personalDetailsArrayList();
		// Only the first entry is used. There is no else branch, so a null or empty list leaves
		// these six views with their layout text rather than hiding them.
		if (personalDetailsArrayList != null && personalDetailsArrayList.size() > 0) {
			PersonalDetails personalDetails = personalDetailsArrayList.get(0);
			phonetext.setText(personalDetails.getTelephone());
			emailtext.setText(personalDetails.getEmail());
			// Each line is a localized label from string resources, then ": ", then the value, for
			// example the Name label followed by ": " and the stored name. A null value would
			// print as the text "null" through string concatenation.
			nametext.setText(getString(R.string.Name)+": "+personalDetails.getName());
			sextext.setText(getString(R.string.Sex)+": "+personalDetails.getGender());
			jiguantext.setText(getString(R.string.NativePlace)+": "+personalDetails.getNative_place());
			birthtext.setText(getString(R.string.DateofBirth)+": "+personalDetails.getBirthday());
		}

		ArrayList<JobIntension> jobIntensionArrayList = ResumeDataHelper.jobIntensionsArrayList();
		if (jobIntensionArrayList != null && jobIntensionArrayList.size() > 0) {
			JobIntension jobIntension = jobIntensionArrayList.get(0);
			// The position is shown bare as a heading, while the other four job-intention fields
			// carry a label prefix.
			expertpositiontext.setText(jobIntension.getDesiredPosition());
			expertjobtypetext.setText(getString(R.string.JobType)+": "+jobIntension.getJobNature());
			experthangyetext.setText(getString(R.string.DesiredIndustry)+": "+jobIntension.getDesiredIndustry());
			expertsalarytext.setText(getString(R.string.DesiredSalary)+": "+jobIntension.getSalary());
			expertsitetext.setText(getString(R.string.DesiredPlace)+": "+jobIntension.getWorkPlace());
		}

		photoImage = findViewById(R.id.imageViewt2photov);
		// The photo is read from a fixed file under the external storage directory, not from
		// ResumeDataHelper, so it appears only if something has written crop_photo.jpg to that
		// exact path.
		String path = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/crop_photo.jpg";
		File file = new File(path);
		// Checking existence first skips decoding when no photo has been saved. In that case the
		// image view keeps whatever its layout sets.
		if (file.exists()) {
			// BitmapFactory.decodeFile decodes at full resolution and returns null if the file
			// cannot be decoded as an image.
			Bitmap photo = BitmapFactory.decodeFile(path);
			photoImage.setImageBitmap(photo);
		}


		ArrayList<EducationExperience> educationExperienceArrayList = ResumeDataHelper.educationExperienceArrayList();
		eduschooltext1 = findViewById(R.id.textViewt2eduschool1);
		eduxuelitext1 = findViewById(R.id.textViewt2xueli1);
		eduzhuanyetext1 = findViewById(R.id.textViewt2eduzhuanye1);
		edutimetext1 = findViewById(R.id.textViewt2edutime1);

		eduschooltext2 = findViewById(R.id.textViewt2eduschool2);
		eduxuelitext2 = findViewById(R.id.textViewt2xueli2);
		eduzhuanyetext2 = findViewById(R.id.textViewt2eduzhuanye2);
		edutimetext2 = findViewById(R.id.textViewt2edutime2);

		eduschooltext3 = findViewById(R.id.textViewt2eduschool3);
		eduxuelitext3 = findViewById(R.id.textViewt2xueli3);
		eduzhuanyetext3 = findViewById(R.id.textViewt2eduzhuanye3);
		edutimetext3 = findViewById(R.id.textViewt2edutime3);

		// A null list skips the whole block, including the hiding branches, so all three education
		// slots keep their layout contents. An empty but non-null list hides all three.
		if (educationExperienceArrayList != null) {
			// Slot n is filled when the list has at least n entries and hidden otherwise. For
			// example, size 2 fills slots 1 and 2 and hides slot 3. Size 5 fills all three and
			// ignores entries 4 and 5.
			if (educationExperienceArrayList.size() >= 1) {
				EducationExperience educationExperience = educationExperienceArrayList.get(0);
				eduschooltext1.setText(educationExperience.getSchoolName());
				eduxuelitext1.setText(educationExperience.getDegree());
				eduzhuanyetext1.setText(educationExperience.getMajor());
				// Builds a range by joining the two dates with "-", so "2015.09" and "2019.06"
				// become "2015.09-2019.06". The dates are shown exactly as stored.
				edutimetext1.setText(educationExperience.getEnrollmentDate()+"-"+educationExperience.getGraduationDate());
			} else {
				eduschooltext1.setVisibility(View.GONE);
				eduxuelitext1.setVisibility(View.GONE);
				eduzhuanyetext1.setVisibility(View.GONE);
				edutimetext1.setVisibility(View.GONE);
			}
			if (educationExperienceArrayList.size() >= 2) {
				EducationExperience educationExperience = educationExperienceArrayList.get(1);
				eduschooltext2.setText(educationExperience.getSchoolName());
				eduxuelitext2.setText(educationExperience.getDegree());
				eduzhuanyetext2.setText(educationExperience.getMajor());
				edutimetext2.setText(educationExperience.getEnrollmentDate()+"-"+educationExperience.getGraduationDate());
			} else {
				eduschooltext2.setVisibility(View.GONE);
				eduxuelitext2.setVisibility(View.GONE);
				eduzhuanyetext2.setVisibility(View.GONE);
				edutimetext2.setVisibility(View.GONE);
			}
			if (educationExperienceArrayList.size() >= 3) {
				EducationExperience educationExperience = educationExperienceArrayList.get(2);
				eduschooltext3.setText(educationExperience.getSchoolName());
				eduxuelitext3.setText(educationExperience.getDegree());
				eduzhuanyetext3.setText(educationExperience.getMajor());
				edutimetext3.setText(educationExperience.getEnrollmentDate()+"-"+educationExperience.getGraduationDate());
			} else {
				eduschooltext3.setVisibility(View.GONE);
				eduxuelitext3.setVisibility(View.GONE);
				eduzhuanyetext3.setVisibility(View.GONE);
				edutimetext3.setVisibility(View.GONE);
			}

		}


		ArrayList<Certificate> certificateArrayList = ResumeDataHelper.certificatesArrayList();
		cerimage1 = findViewById(R.id.imageViewt2cerv1);
		certext1 = findViewById(R.id.textViewt2cer1);
		cerimage2 = findViewById(R.id.imageViewt2cerv2);
		certext2 = findViewById(R.id.textViewt2cer2);
		cerimage3 = findViewById(R.id.imageViewt2cerv3);
		certext3 = findViewById(R.id.textViewt2cer3);

		// Same slot rule as education. A filled slot sets only the certificate name, and an empty
		// slot hides both the name and its image.
		if (certificateArrayList != null) {
			if (certificateArrayList.size() >= 1) {
				Certificate certificate = certificateArrayList.get(0);
				certext1.setText(certificate.getName());
			} else {
				certext1.setVisibility(View.GONE);
				cerimage1.setVisibility(View.GONE);
			}
			if (certificateArrayList.size() >= 2) {
				Certificate certificate1 = certificateArrayList.get(1);
				certext2.setText(certificate1.getName());
			} else {
				certext2.setVisibility(View.GONE);
				cerimage2.setVisibility(View.GONE);
			}
			if (certificateArrayList.size() >= 3) {
				Certificate certificate2 = certificateArrayList.get(2);
				certext3.setText(certificate2.getName());
			} else {
				certext3.setVisibility(View.GONE);
				cerimage3.setVisibility(View.GONE);
			}

		}

		ArrayList<WorkExperience> workExperienceArrayList = ResumeDataHelper.workExperienceArrayList();
		jobcompany1 = findViewById(R.id.textViewt2jobcompany1);
		jobposition1 = findViewById(R.id.textViewt2jobposition1);
		jobtime1 = findViewById(R.id.textViewt2jobtime1);
		jobdes1 = findViewById(R.id.textViewt2jobdes1);

		jobcompany2 = findViewById(R.id.textViewt2jobcompany2);
		jobposition2 = findViewById(R.id.textViewt2jobposition2);
		jobtime2 = findViewById(R.id.textViewt2jobtime2);
		jobdes2 = findViewById(R.id.textViewt2jobdes2);

		jobcompany3 = findViewById(R.id.textViewt2jobcompany3);
		jobposition3 = findViewById(R.id.textViewt2jobposition3);
		jobtime3= findViewById(R.id.textViewt2jobtime3);
		jobdes3 = findViewById(R.id.textViewt2jobdes3);

		// Same null and size rules as the education block. Each job fills four views: company,
		// position, start-end range and description.
		if (workExperienceArrayList != null) {
			if (workExperienceArrayList.size() >= 1) {
				WorkExperience workExperience = workExperienceArrayList.get(0);
				jobcompany1.setText(workExperience.getCompanyName());
				jobposition1.setText(workExperience.getPosition());
				// The start and end times are joined with "-" just like the education dates, so an
				// open-ended job shows whatever getEndTime returns after the dash.
				jobtime1.setText(workExperience.getStartTime()+"-"+workExperience.getEndTime());
				jobdes1.setText(workExperience.getJobDescription());
			} else {
				jobcompany1.setVisibility(View.GONE);
				jobposition1.setVisibility(View.GONE);
				jobtime1.setVisibility(View.GONE);
				jobdes1.setVisibility(View.GONE);
			}
			if (workExperienceArrayList.size() >= 2) {
				WorkExperience workExperience = workExperienceArrayList.get(1);
				jobcompany2.setText(workExperience.getCompanyName());
				jobposition2.setText(workExperience.getPosition());
				jobtime2.setText(workExperience.getStartTime()+"-"+workExperience.getEndTime());
				jobdes2.setText(workExperience.getJobDescription());
			} else {
				jobcompany2.setVisibility(View.GONE);
				jobposition2.setVisibility(View.GONE);
				jobtime2.setVisibility(View.GONE);
				jobdes2.setVisibility(View.GONE);
			}
			if (workExperienceArrayList.size() >= 3) {
				WorkExperience workExperience = workExperienceArrayList.get(2);
				jobcompany3.setText(workExperience.getCompanyName());
				jobposition3.setText(workExperience.getPosition());
				jobtime3.setText(workExperience.getStartTime()+"-"+workExperience.getEndTime());
				jobdes3.setText(workExperience.getJobDescription());
			} else {
				jobcompany3.setVisibility(View.GONE);
				jobposition3.setVisibility(View.GONE);
				jobtime3.setVisibility(View.GONE);
				jobdes3.setVisibility(View.GONE);
			}
		}


		// Project slots have three views each, with no position field, but otherwise follow the
		// work-experience pattern.
		ArrayList<ProjectExperience> projectExperienceArrayList = ResumeDataHelper.projectExperienceArrayList();
		projname1 = findViewById(R.id.textViewt2projname1);
		projtime1 = findViewById(R.id.textViewt2protime1);
		projdes1 = findViewById(R.id.textViewt2projdes1);

		projname2 = findViewById(R.id.textViewt2projname2);
		projtime2 = findViewById(R.id.textViewt2protime2);
		projdes2 = findViewById(R.id.textViewt2projdes2);

		projname3 = findViewById(R.id.textViewt2projname3);
		projtime3= findViewById(R.id.textViewt2protime3);
		projdes3 = findViewById(R.id.textViewt2projdes3);

		// A null project list leaves all three project slots untouched, while an empty list hides
		// all nine views.
		if (projectExperienceArrayList != null) {
			if (projectExperienceArrayList.size() >= 1) {
				ProjectExperience projectExperience = projectExperienceArrayList.get(0);
				projname1.setText(projectExperience.getProjectName());
				projtime1.setText(projectExperience.getStartTime()+"-"+projectExperience.getEndTime());
				projdes1.setText(projectExperience.getProjectDescription());
			} else {
				projname1.setVisibility(View.GONE);
				projtime1.setVisibility(View.GONE);
				projdes1.setVisibility(View.GONE);
			}
			if (projectExperienceArrayList.size() >= 2) {
				ProjectExperience projectExperience = projectExperienceArrayList.get(1);
				projname2.setText(projectExperience.getProjectName());
				projtime2.setText(projectExperience.getStartTime()+"-"+projectExperience.getEndTime());
				projdes2.setText(projectExperience.getProjectDescription());
			} else {
				projname2.setVisibility(View.GONE);
				projtime2.setVisibility(View.GONE);
				projdes2.setVisibility(View.GONE);
			}
			if (projectExperienceArrayList.size() >= 3) {
				ProjectExperience projectExperience = projectExperienceArrayList.get(2);
				projname3.setText(projectExperience.getProjectName());
				projtime3.setText(projectExperience.getStartTime()+"-"+projectExperience.getEndTime());
				projdes3.setText(projectExperience.getProjectDescription());
			} else {
				projname3.setVisibility(View.GONE);
				projtime3.setVisibility(View.GONE);
				projdes3.setVisibility(View.GONE);
			}
		}

		// The skill ids pair a left text (name) with a right text (level) for each of the eight
		// rows.
		ArrayList<Skill> skillArrayList = ResumeDataHelper.skillsArrayList();
		skilltext1= findViewById(R.id.textViewt2skill1);
		skilldegreetext1 = findViewById(R.id.textViewt2skillright1);
		skilltext2= findViewById(R.id.textViewt2skill2);
		skilldegreetext2 = findViewById(R.id.textViewt2skillright2);
		skilltext3= findViewById(R.id.textViewt2skill3);
		skilldegreetext3 = findViewById(R.id.textViewt2skillright3);
		skilltext4= findViewById(R.id.textViewt2skill4);
		skilldegreetext4 = findViewById(R.id.textViewt2skillright4);
		skilltext5= findViewById(R.id.textViewt2skill5);
		skilldegreetext5 = findViewById(R.id.textViewt2skillright5);
		skilltext6= findViewById(R.id.textViewt2skill6);
		skilldegreetext6 = findViewById(R.id.textViewt2skillright6);
		skilltext7= findViewById(R.id.textViewt2skill7);
		skilldegreetext7 = findViewById(R.id.textViewt2skillright7);
		skilltext8= findViewById(R.id.textViewt2skill8);
		skilldegreetext8 = findViewById(R.id.textViewt2skillright8);

		// Eight copies of the same threshold check: with size 3, rows 1 to 3 are filled and rows 4
		// to 8 are hidden. With size 10, rows 1 to 8 are filled and the last two skills are not
		// shown.
		if (skillArrayList != null) {
			if (skillArrayList.size() >= 1) {
				Skill skill = skillArrayList.get(0);
				skilltext1.setText(skill.getSkillName());
				// The level is set as text, so whatever getSkillLevel returns is displayed as-is
				// in the right-hand column.
				skilldegreetext1.setText(skill.getSkillLevel());
			} else {
				skilltext1.setVisibility(View.GONE);
				skilldegreetext1.setVisibility(View.GONE);
			}
			if (skillArrayList.size() >= 2) {
				Skill skill1 = skillArrayList.get(1);
				skilltext2.setText(skill1.getSkillName());
				skilldegreetext2.setText(skill1.getSkillLevel());
			} else {
				skilltext2.setVisibility(View.GONE);
				skilldegreetext2.setVisibility(View.GONE);
			}
			if (skillArrayList.size() >= 3) {
				Skill skill2 = skillArrayList.get(2);
				skilltext3.setText(skill2.getSkillName());
				skilldegreetext3.setText(skill2.getSkillLevel());
			} else {
				skilltext3.setVisibility(View.GONE);
				skilldegreetext3.setVisibility(View.GONE);
			}
			if (skillArrayList.size() >= 4) {
				Skill skill3 = skillArrayList.get(3);
				skilltext4.setText(skill3.getSkillName());
				skilldegreetext4.setText(skill3.getSkillLevel());
			} else {
				skilltext4.setVisibility(View.GONE);
				skilldegreetext4.setVisibility(View.GONE);
			}
			if (skillArrayList.size() >= 5) {
				Skill skill4 = skillArrayList.get(4);
				skilltext5.setText(skill4.getSkillName());
				skilldegreetext5.setText(skill4.getSkillLevel());
			} else {
				skilltext5.setVisibility(View.GONE);
				skilldegreetext5.setVisibility(View.GONE);
			}
			if (skillArrayList.size() >= 6) {
				Skill skill5 = skillArrayList.get(5);
				skilltext6.setText(skill5.getSkillName());
				skilldegreetext6.setText(skill5.getSkillLevel());
			} else {
				skilltext6.setVisibility(View.GONE);
				skilldegreetext6.setVisibility(View.GONE);
			}
			if (skillArrayList.size() >= 7) {
				Skill skill6 = skillArrayList.get(6);
				skilltext7.setText(skill6.getSkillName());
				skilldegreetext7.setText(skill6.getSkillLevel());
			} else {
				skilltext7.setVisibility(View.GONE);
				skilldegreetext7.setVisibility(View.GONE);
			}
			if (skillArrayList.size() >= 8) {
				Skill skill7 = skillArrayList.get(7);
				skilltext8.setText(skill7.getSkillName());
				skilldegreetext8.setText(skill7.getSkillLevel());
			} else {
				skilltext8.setVisibility(View.GONE);
				skilldegreetext8.setVisibility(View.GONE);
			}
		}

		ArrayList<SelfIntroduction> selfIntroductionArrayList = ResumeDataHelper.selfIntroductionArrayList();
		selfintrodes = findViewById(R.id.textViewt2introtext);

		// Only the first self-introduction entry is shown. A null list leaves the view with its
		// layout text.
		if (selfIntroductionArrayList != null) {
			if (selfIntroductionArrayList.size() > 0) {
				SelfIntroduction  selfIntroduction = selfIntroductionArrayList.get(0);
				selfintrodes.setText(selfIntroduction.getContent());
			} else {
				// An empty list blanks the text but keeps the view visible, unlike the other
				// sections, which hide empty slots.
				selfintrodes.setText("");
			}
		}



	}


	/**
	 * Adds the items from the temptertwonav menu resource to the toolbar set as action bar in
	 * onCreate. It returns the parent's result, which decides whether the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.temptertwonav, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handles the two items this screen knows about and passes any other item to the parent class,
	 * so items the parent adds keep working.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true because both handled branches consume the click. Only the fallback branch
		// replaces it with the parent's answer.
		boolean ifret = true;
		int id = item.getItemId();

		// The save item runs alterName() and leaves the screen open.
		if (id == R.id.menu_temptertworightsave) {
			alterName();
		} else if(id == android.R.id.home) {
			// android.R.id.home is the toolbar's home/up button. finish() closes this activity and
			// returns to whatever is below it on the back stack.
			finish();
		} else {
			// Unrecognized items report whatever the parent returns, so its own handling, or
			// false, reaches the framework.
			ifret = super.onOptionsItemSelected(item);
		}
		return ifret;
	}



}
