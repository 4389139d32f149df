/*
 * Eight string constants, one per resume section, each a file name ending in .dat. The class has
 * no state and no methods; it only gives other code one shared place for these names.
 */
package com.ralberio.resume;

public class InfoType {

    public final static String PERSONAL_DETAILS = "PersonalDetail.dat";
    public final static String JOB_INTENSION = "JobIntension.dat";
    public final static String EDUCATION_EXPERIENCE = "EducationExperience.dat";
    public final static String WORK_EXPERIENCE = "WorkExperience.dat";
    public final static String SKILL = "Skill.dat";
    public final static String CERTIFICATE = "Certificate.dat";
    public final static String PROJECT_EXPERIENCE = "ProjectExperience.dat";
    public final static String SELF_INTRODUCTION = "SelfIntroduction.dat";


}
