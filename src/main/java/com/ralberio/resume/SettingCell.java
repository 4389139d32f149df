/*
 * Settings row value: a left image resource id, a line of text and a right image resource id, all
 * set only in the constructor and exposed through getters without setters.
 */
package com.ralberio.resume;

public class SettingCell {
    private int leftImageId;
    private String textContent;
    private int rightImageId;

    public SettingCell(int leftImageId, String textContent, int rightImageId) {
        this.leftImageId = leftImageId;
        this.textContent = textContent;
        this.rightImageId = rightImageId;
    }

    public int getLeftImageId() {
        return leftImageId;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getRightImageId() {
        return rightImageId;
    }
}
