/*
 * Keeps app-wide state in the Application object: a static reference to itself and its application
 * context, the list of saved resumes, and eight completion flags. onCreate fills all of it once,
 * after it initialises SPUtil. It asks ResumeDataHelper whether each section is complete and asks
 * LYFileManager for the resumes. Screens then read and update the flags through the getters and
 * setters. The setters change memory only and write nothing to disk.
 */
package com.ralberio.resume.app;

import android.app.Application;
import android.content.Context;

import com.ralberio.resume.mine.ResumeModel;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.settingcommon.utils.SPUtil;
import com.ralberio.resume.util.LYFileManager;

import java.util.ArrayList;

/**
 * Holds the saved resumes and whether each of the eight sections is complete, read from disk at
 * start.
 */
public class ResumeApplication extends Application {

    /**
     * Both are set in onCreate, so getApplication and getmContext return null if they are called
     * before the Application is created.
     */
    private static ResumeApplication application;
    private static Context mContext;

    /**
     * This field is public and getModelArrayList returns it as it is, so every caller, such as the
     * resume grid, holds the same list and sees changes made to it.
     */
    public ArrayList<ResumeModel> modelArrayList;

    /**
     * Cached from ResumeDataHelper at start. Afterwards each flag is read only from memory, so it
     * keeps its value until a setter changes it or the process restarts.
     */
    private boolean personalDetailsFinished;
    private boolean jobIntensionFinished;
    private boolean educationExperienceFinished;
    private boolean workExperienceFinished;
    private boolean skillsFinished;
    private boolean certificateFinished;
    private boolean projectExperienceFinished;
    private boolean selfIntroductionFinished;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mContext = getApplicationContext();
        SPUtil.init(this);

        personalDetailsFinished = ResumeDataHelper.isPersonalDetailsCompleted();
        jobIntensionFinished = ResumeDataHelper.isJobIntensionCompleted();
        educationExperienceFinished = ResumeDataHelper.isEducationExperienceCompleted();
        workExperienceFinished = ResumeDataHelper.isWorkExperienceCompleted();
        skillsFinished = ResumeDataHelper.isSkillsCompleted();
        certificateFinished = ResumeDataHelper.isCertificateCompleted();
        projectExperienceFinished = ResumeDataHelper.isProjectExperienceCompleted();
        selfIntroductionFinished = ResumeDataHelper.isSelfIntroductionCompleted();

        // The list is loaded synchronously inside onCreate, so app start waits for this read to
        // finish.
        modelArrayList = LYFileManager.getMyResumes();
    }

    public static ResumeApplication getApplication() {
        return application;
    }

    /**
     * Returns the application context rather than an activity, so it can be held in static fields
     * without keeping a screen alive.
     */
    public static Context getmContext() {
        return mContext;
    }

    public ArrayList<ResumeModel> getModelArrayList() {
        return modelArrayList;
    }

    public boolean isPersonalDetailsFinished() {
        return personalDetailsFinished;
    }

    public void setPersonalDetailsFinished(boolean personalDetailsFinished) {
        this.personalDetailsFinished = personalDetailsFinished;
    }

    public boolean isJobIntensionFinished() {
        return jobIntensionFinished;
    }

    public void setJobIntensionFinished(boolean jobIntensionFinished) {
        this.jobIntensionFinished = jobIntensionFinished;
    }

    public boolean isEducationExperienceFinished() {
        return educationExperienceFinished;
    }

    public void setEducationExperienceFinished(boolean educationExperienceFinished) {
        this.educationExperienceFinished = educationExperienceFinished;
    }

    public boolean isWorkExperienceFinished() {
        return workExperienceFinished;
    }

    public void setWorkExperienceFinished(boolean workExperienceFinished) {
        this.workExperienceFinished = workExperienceFinished;
    }

    public boolean isSkillsFinished() {
        return skillsFinished;
    }

    public void setSkillsFinished(boolean skillsFinished) {
        this.skillsFinished = skillsFinished;
    }

    public boolean isCertificateFinished() {
        return certificateFinished;
    }

    public void setCertificateFinished(boolean certificateFinished) {
        this.certificateFinished = certificateFinished;
    }

    public boolean isProjectExperienceFinished() {
        return projectExperienceFinished;
    }

    public void setProjectExperienceFinished(boolean projectExperienceFinished) {
        this.projectExperienceFinished = projectExperienceFinished;
    }

    public boolean isSelfIntroductionFinished() {
        return selfIntroductionFinished;
    }

    public void setSelfIntroductionFinished(boolean selfIntroductionFinished) {
        this.selfIntroductionFinished = selfIntroductionFinished;
    }
}
