/*
 * Holds one project entry as four strings: name, start time, end time and a description. The times
 * are free text, so nothing checks their format or that the end comes after the start. Every field
 * starts null, and the class is Serializable for storage.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class ProjectExperience implements Serializable {
    private String projectName;
    private String startTime;
    private String endTime;
    private String projectDescription;

    public ProjectExperience() {
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public String getProjectDescription() {
        return projectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }
}
