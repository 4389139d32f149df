/*
 * Holds one job in the work history as six strings: company, work nature, start time, end time,
 * position and job description. Like the other experience classes, it starts with every field null
 * and keeps dates as free text, with no check of their order or format. It is Serializable, so
 * renaming a field changes the stored form that saved data was written with.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class WorkExperience implements Serializable {
    private String companyName;
    private String workNature;
    private String startTime;
    private String endTime;
    private String position;
    private String jobDescription;

    public WorkExperience() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getWorkNature() {
        return workNature;
    }

    public void setWorkNature(String workNature) {
        this.workNature = workNature;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }
}
