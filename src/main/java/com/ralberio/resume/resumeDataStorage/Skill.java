/*
 * Holds one skill as a name and a level, both strings set by the constructor. The setters change
 * them later, and the skill list adapter calls those setters when a field loses focus.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class Skill implements Serializable {
    private String skillName;
    private String skillLevel;

    public Skill(String skillName, String skillLevel) {
        this.skillName = skillName;
        this.skillLevel = skillLevel;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(String skillLevel) {
        this.skillLevel = skillLevel;
    }
}
