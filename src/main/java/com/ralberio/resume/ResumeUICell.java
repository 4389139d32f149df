/*
 * Resume list row: a section title, the right-hand status text and an image resource id, set only
 * in the constructor and read through getters.
 */
package com.ralberio.resume;

public class ResumeUICell {
    private String name;
    private String rightLab;
    private int imageId;

    public ResumeUICell(String name, String rightName, int ImageId) {
        this.name = name;
        this.rightLab = rightName;
        this.imageId = ImageId;
    }

    public String getName() {
        return name;
    }

    public String getRightLab() {
        return rightLab;
    }

    public int getImageId() {
        return imageId;
    }
}
