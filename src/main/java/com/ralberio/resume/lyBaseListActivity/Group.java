package com.ralberio.resume.lyBaseListActivity;

/**
 * The title row of one group in the expandable list.
 */
public class Group {
    private String title;

    public Group(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
