package com.ralberio.resume.lyBaseListActivity;

/**
 * One field of a group: its title and the text typed for it.
 */
public class Child {
    private String title;
    private String content;

    public Child(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
