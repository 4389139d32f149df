/*
 * Holds one education entry as five strings: school, degree, enrollment and graduation dates, and
 * major. The dates are free text, so nothing checks their format or that graduation comes after
 * enrollment. It is Serializable and declares no serialVersionUID, so renaming or removing a field
 * changes the stored form that older saved data was written with.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class EducationExperience implements Serializable {
    private String schoolName;
    private String degree;
    private String enrollmentDate;
    private String graduationDate;
    private String major;

    public EducationExperience() {
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public String getGraduationDate() {
        return graduationDate;
    }

    public void setGraduationDate(String graduationDate) {
        this.graduationDate = graduationDate;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}
