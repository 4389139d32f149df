/*
 * Loads each resume section as a serialized ArrayList from a file named by its InfoType constant
 * in the app's files directory on external storage, and checks whether every entry of a section
 * has its required text fields filled. Each section getter delegates to getData, which returns
 * null when the file is absent and otherwise calls LYFileHelper.readData with a null fallback, so
 * null also covers unreadable files. Each is...Completed method calls its getter, treats null as
 * incomplete and then requires every entry to pass; no result is cached.
 */
package com.ralberio.resume.resumeDataStorage;

import android.os.Environment;

import com.ralberio.resume.InfoType;

import java.io.File;
import java.util.ArrayList;

public class ResumeDataHelper {

    /**
     * These paths start with a slash and hold no storage root, so a root must be put in front of
     * them before use; getData builds its own path the same way.
     */
    public static final String PATH_COMPONENT = "/Android/data/" + "com.ralberio.resume" + "/files/";
    /**
     * The PDF and image paths are subpaths of PATH_COMPONENT.
     */
    public static final String PATH_PDF_FILE = "/Android/data/" + "com.ralberio.resume" + "/files/resume_pdf";
    public static final String PATH_IMAGE_FILE = "/Android/data/" + "com.ralberio.resume" + "/files/resume_images";
    /**
     * Used only by getData to build the read path.
     */
    private static final String PACKAGE_NAME = "com.ralberio.resume";

    /**
     * Every getter follows one pattern: a null fallback and an InfoType file name passed to
     * getData, whose T is inferred as the declared list type.
     */
    public static ArrayList<PersonalDetails> personalDetailsArrayList(){
        ArrayList<PersonalDetails> arrayList = null;
        String fileName = InfoType.PERSONAL_DETAILS;
        return getData(arrayList,fileName);
    }

    public static ArrayList<JobIntension> jobIntensionsArrayList(){
        ArrayList<JobIntension> arrayList = null;
        String fileName = InfoType.JOB_INTENSION;
        return getData(arrayList,fileName);
    }

    public static ArrayList<EducationExperience> educationExperienceArrayList(){
        ArrayList<EducationExperience> arrayList = null;
        String fileName = InfoType.EDUCATION_EXPERIENCE;
        return getData(arrayList,fileName);
    }

    public static ArrayList<Skill> skillsArrayList(){
        ArrayList<Skill> arrayList = null;
        String fileName = InfoType.SKILL;
        return getData(arrayList,fileName);
    }

    public static ArrayList<WorkExperience> workExperienceArrayList(){
        ArrayList<WorkExperience> arrayList = null;
        String fileName = InfoType.WORK_EXPERIENCE;
        return getData(arrayList,fileName);
    }

    public static ArrayList<Certificate> certificatesArrayList(){
        ArrayList<Certificate> arrayList = null;
        String fileName = InfoType.CERTIFICATE;
        return getData(arrayList,fileName);
    }

    public static ArrayList<ProjectExperience> projectExperienceArrayList(){
        ArrayList<ProjectExperience> arrayList = null;
        String fileName = InfoType.PROJECT_EXPERIENCE;
        return getData(arrayList,fileName);
    }

    public static ArrayList<SelfIntroduction> selfIntroductionArrayList(){
        ArrayList<SelfIntroduction> arrayList = null;
        String fileName = InfoType.SELF_INTRODUCTION;
        return getData(arrayList,fileName);
    }

    /**
     * Builds external storage + "/Android/data/com.ralberio.resume/files/" + fileName, the same
     * directory as PATH_COMPONENT. arrayList is the fallback that readData returns on a failed
     * read, and every caller passes null. The file is read from disk on every call, with no
     * caching.
     */
    private static <T> T getData(T arrayList, String fileName){
        // For an external storage root R the result is R +
        // /Android/data/com.ralberio.resume/files/ + fileName.
        File file = new File(Environment.getExternalStorageDirectory().toString() +
                "/Android/data/" +PACKAGE_NAME+"/"+ "files/" + fileName);
        // A missing file returns null without calling readData; readData would return the null
        // fallback in that case too.
        if (!file.exists()){
            return null;
        }else {
            return LYFileHelper.readData(arrayList,file);
        }
    }


    public static boolean isPersonalDetailsCompleted(){

        // The file is read again here, so each check sees what is on disk at the moment of the
        // call.
        ArrayList<PersonalDetails> arrayList = personalDetailsArrayList();
        // A missing or unreadable file counts as incomplete, but an empty list passes because the
        // loop below never runs and true is returned.
        if (arrayList == null) return false;

        for (PersonalDetails personalDetails : arrayList){
            // All eleven fields must be non-null and non-empty; a value made only of spaces has a
            // length above zero and passes. One failing entry makes the whole section incomplete.
            if ( (personalDetails.getName() == null || personalDetails.getName().length() == 0) ||
                    (personalDetails.getGender() == null || personalDetails.getGender().length() == 0) ||
                    (personalDetails.getNative_place() == null || personalDetails.getNative_place().length() == 0) ||
                    (personalDetails.getBirthday() == null || personalDetails.getBirthday().length() == 0) ||
                    (personalDetails.getTelephone() == null || personalDetails.getTelephone().length() == 0) ||
                    (personalDetails.getEmail() == null || personalDetails.getEmail().length() == 0) ||
                    (personalDetails.getQq() == null || personalDetails.getQq().length() == 0) ||
                    (personalDetails.getWechat() == null || personalDetails.getWechat().length() == 0) ||
                    (personalDetails.getMarital_status() == null || personalDetails.getMarital_status().length() == 0) ||
                    (personalDetails.getPolitics_status() == null || personalDetails.getPolitics_status().length() == 0) ||
                    (personalDetails.getNationality() == null || personalDetails.getNationality().length() == 0)
                    ){
               return false;
            }
        }
        return true;
    }



    public static boolean isJobIntensionCompleted(){
        ArrayList<JobIntension> arrayList = jobIntensionsArrayList();
        if (arrayList == null) return false;

        // Same rule as personal details, over five fields: a missing file fails, an empty list
        // passes, and any entry with a null or empty field fails.
        for (JobIntension jobIntension : arrayList){
            if ( (jobIntension.getJobNature() == null || jobIntension.getJobNature().length() == 0) ||
                    (jobIntension.getDesiredIndustry() == null || jobIntension.getDesiredIndustry().length() == 0) ||
                    (jobIntension.getDesiredPosition() == null || jobIntension.getDesiredPosition().length() == 0) ||
                    (jobIntension.getWorkPlace() == null || jobIntension.getWorkPlace().length() == 0) ||
                    (jobIntension.getSalary() == null || jobIntension.getSalary().length() == 0)
                    ){
                return false;
            }
        }
        return true;
    }



    public static boolean isEducationExperienceCompleted(){
        ArrayList<EducationExperience> arrayList = educationExperienceArrayList();
        if (arrayList == null) return false;

        // Five fields per entry; an entry with every field filled except a null graduation date
        // returns false there, and later entries are not checked.
        for (EducationExperience educationExperience : arrayList){
            if ( (educationExperience.getSchoolName() == null || educationExperience.getSchoolName().length() == 0) ||
                    (educationExperience.getDegree() == null || educationExperience.getDegree().length() == 0) ||
                    (educationExperience.getEnrollmentDate() == null || educationExperience.getEnrollmentDate().length() == 0) ||
                    (educationExperience.getGraduationDate() == null || educationExperience.getGraduationDate().length() == 0) ||
                    (educationExperience.getMajor() == null || educationExperience.getMajor().length() == 0)
                    ){
                return false;
            }
        }
        return true;
    }




    public static boolean isWorkExperienceCompleted(){
        ArrayList<WorkExperience> arrayList = workExperienceArrayList();
        if (arrayList == null) return false;

        // Six fields per entry, the end time included, so an entry with no end time makes the
        // section incomplete.
        for (WorkExperience workExperience : arrayList){
            if ( (workExperience.getCompanyName() == null || workExperience.getCompanyName().length() == 0) ||
                    (workExperience.getWorkNature() == null || workExperience.getWorkNature().length() == 0) ||
                    (workExperience.getStartTime() == null || workExperience.getStartTime().length() == 0) ||
                    (workExperience.getEndTime() == null || workExperience.getEndTime().length() == 0) ||
                    (workExperience.getPosition() == null || workExperience.getPosition().length() == 0) ||
                    (workExperience.getJobDescription() == null || workExperience.getJobDescription().length() == 0)
                    ){
                return false;
            }
        }
        return true;
    }


    public static boolean isSkillsCompleted(){
        ArrayList<Skill> arrayList = skillsArrayList();
        if (arrayList == null) return false;

        // Example: entries (Java, good) and (SQL, "") return false at the second entry, since an
        // empty skill level fails; a file holding an empty list returns true.
        for (Skill skill : arrayList){
            if ( (skill.getSkillName() == null || skill.getSkillName().length() == 0) ||
                    (skill.getSkillLevel() == null || skill.getSkillLevel().length() == 0)
                    ){
                return false;
            }
        }

        return true;
    }



    public static boolean isCertificateCompleted() {
        ArrayList<Certificate> arrayList = certificatesArrayList();
        if (arrayList == null) return false;

        // Name, start time and end time are all required for each certificate.
        for (Certificate certificate : arrayList) {
            if ((certificate.getName() == null || certificate.getName().length() == 0) ||
                    (certificate.getStartTime() == null || certificate.getStartTime().length() == 0) ||
                    (certificate.getEndTime() == null || certificate.getEndTime().length() == 0)
                    ) {
                return false;
            }
        }

        return true;
    }



    public static boolean isProjectExperienceCompleted() {
        ArrayList<ProjectExperience> arrayList = projectExperienceArrayList();
        if (arrayList == null) return false;

        // Four fields, the description included, must be filled in every project entry.
        for (ProjectExperience projectExperience : arrayList) {
            if ((projectExperience.getProjectName() == null || projectExperience.getProjectName().length() == 0) ||
                    (projectExperience.getStartTime() == null || projectExperience.getStartTime().length() == 0) ||
                    (projectExperience.getEndTime() == null || projectExperience.getEndTime().length() == 0) ||
                    (projectExperience.getProjectDescription() == null || projectExperience.getProjectDescription().length() == 0)
                    ) {
                return false;
            }
        }
        return true;
    }



    public static boolean isSelfIntroductionCompleted() {
        ArrayList<SelfIntroduction> arrayList = selfIntroductionArrayList();
        if (arrayList == null) return false;

        // Only the content field is checked, so the section is complete when every entry has
        // non-empty content.
        for (SelfIntroduction selfIntroduction : arrayList) {
            if ((selfIntroduction.getContent() == null || selfIntroduction.getContent().length() == 0)
                    ) {
                return false;
            }
        }
        return true;
    }


}
