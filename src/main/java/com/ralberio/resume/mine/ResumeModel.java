package com.ralberio.resume.mine;

import android.graphics.Bitmap;

/**
 * One saved resume: its name, its first-page thumbnail and the path of its PDF.
 */
public class ResumeModel {
    private String name;
    private Bitmap bitmap;
    private String pdfPath;

    public ResumeModel(String name, Bitmap bitmap, String pdfPath) {
        this.name = name;
        this.bitmap = bitmap;
        this.pdfPath = pdfPath;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPdfPath() {
        return pdfPath;
    }
}
