/*
 * Holds one certificate entry as three strings, a name and a start and end time, all null until
 * set. It is Serializable so it can be stored with Java object serialization.
 */
package com.ralberio.resume.resumeDataStorage;

import java.io.Serializable;

public class Certificate implements Serializable {
    private String name;
    private String startTime;
    private String endTime;

    public Certificate() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
