/*
 * Wraps the self-introduction as a single Serializable string that is set through the constructor,
 * rather than left null like most other sections.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class SelfIntroduction implements Serializable {
    private String content;

    public SelfIntroduction(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
