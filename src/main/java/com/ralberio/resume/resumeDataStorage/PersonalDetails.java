/*
 * Holds the personal section of a resume as eleven strings, from name and gender through contact
 * details to marital status, political status and nationality. Every field has a getter and a
 * setter, and nothing validates, trims or formats the values, so a telephone number or email
 * address is kept exactly as typed. The no-argument constructor leaves every field null, and
 * callers reading a field must allow for that.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class PersonalDetails implements Serializable {
    private String name;
    private String gender;
    /**
     * Underscored names carry into the accessor names, such as getNative_place, and into the
     * serialized form, so renaming one changes both.
     */
    private String native_place;
    /**
     * Birthday is free text, and no date type or format is enforced.
     */
    private String birthday;
    private String telephone;
    private String email;
    private String qq;
    private String wechat;
    private String marital_status;
    private String politics_status;
    private String nationality;

    public PersonalDetails() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getPolitics_status() {
        return politics_status;
    }

    public void setPolitics_status(String politics_status) {
        this.politics_status = politics_status;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
