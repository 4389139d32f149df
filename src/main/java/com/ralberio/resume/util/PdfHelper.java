/*
 * Turns a list of image files into an A4 PDF with iText. The page margins come from SizeHelper in
 * millimetres and are converted to points.
 */
package com.ralberio.resume.util;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class PdfHelper {

    /**
     * PDF sizes are in points, 72 per inch, so millimetres are multiplied by 72 and divided by
     * SizeHelper.FACTOR_INCH_TO_MILLIMETER.
     */
    private static float mmToPoints(float mm) {
        return mm * 72f / SizeHelper.FACTOR_INCH_TO_MILLIMETER;
    }

    /**
     * Writes an A4 PDF with one page per image, in list order, each image scaled to the content
     * width. Errors are printed, not thrown.
     */
    public static void Pdf(ArrayList<String> imagePaths, String pdfPath) {
        Document document = new Document(PageSize.A4,
                mmToPoints(SizeHelper.A4_MARGIN_LEFT), mmToPoints(SizeHelper.A4_MARGIN_RIGHT),
                mmToPoints(SizeHelper.A4_MARGIN_TOP), mmToPoints(SizeHelper.A4_MARGIN_BOTTOM));
        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            document.open();
            float contentWidth = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin();
            for (String path : imagePaths) {
                Image image = Image.getInstance(path);
                // The height is scaled by the same ratio as the width to keep the aspect: a 200 x
                // 300 image with a 500 point content width becomes 500 x 750.
                image.scaleAbsolute(contentWidth, image.getHeight() * contentWidth / image.getWidth());
                // Calling newPage() before each image gives every image a page of its own; iText
                // ignores it while the current page is empty, so the first page is not blank.
                document.newPage();
                document.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Only an opened document is closed; close() finishes writing the PDF, and any
                // error it raises is printed too.
                if (document.isOpen()) {
                    document.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
