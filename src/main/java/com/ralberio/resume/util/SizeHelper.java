/*
 * Holds A4 page sizes in millimetres, its margins and the printable area they leave.
 */
package com.ralberio.resume.util;

public class SizeHelper {
    public static final float FACTOR_INCH_TO_MILLIMETER = 25.4f;

    // 内容区域的宽高比 (A4_CONTENT_WIDTH / A4_CONTENT_HEIGHT)
    public static final float A4_ASPECT_RATIO = 0.6420233f;
    public static final float A4_WIDTH = 210;
    public static final float A4_HEIGHT = 297;

    public static final float A4_MARGIN_LEFT = 25;
    public static final float A4_MARGIN_RIGHT = 20;
    public static final float A4_MARGIN_TOP = 20;
    public static final float A4_MARGIN_BOTTOM = 20;
    /**
     * Content is 210 − 25 − 20 = 165 mm wide and 297 − 20 − 20 = 257 mm tall; 165 / 257 gives
     * A4_ASPECT_RATIO.
     */
    public static final float A4_CONTENT_WIDTH = A4_WIDTH - A4_MARGIN_LEFT - A4_MARGIN_RIGHT;
    public static final float A4_CONTENT_HEIGHT = A4_HEIGHT - A4_MARGIN_TOP - A4_MARGIN_BOTTOM;

}
