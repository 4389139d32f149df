/*
 * Holds the job the user wants as five strings: job nature, desired industry, desired position,
 * work place and salary. The salary is text, not a number, so any wording entered is kept as it
 * is. The no-argument constructor leaves every field null until a setter runs, and because the
 * class is Serializable it can be stored whole.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class JobIntension implements Serializable {
    private String jobNature;
    private String desiredIndustry;
    private String desiredPosition;
    private String workPlace;
    private String salary;

    public JobIntension() {
    }

    public String getJobNature() {
        return jobNature;
    }

    public void setJobNature(String jobNature) {
        this.jobNature = jobNature;
    }

    public String getDesiredIndustry() {
        return desiredIndustry;
    }

    public void setDesiredIndustry(String desiredIndustry) {
        this.desiredIndustry = desiredIndustry;
    }

    public String getDesiredPosition() {
        return desiredPosition;
    }

    public void setDesiredPosition(String desiredPosition) {
        this.desiredPosition = desiredPosition;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
}
