package com.ralberio.resume.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

public class LYBitMapHelper {

    /**
     * Draws the whole content of the scroll view (its width, the sum of its children's heights),
     * scaled by the given factor, on a white bitmap.
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView, double scale) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = scrollView.getWidth();
        // Rounded up, so the bitmap is never narrower than the floored page width of the caller.
        int bitmapWidth = (int) Math.ceil(width * scale);
        int bitmapHeight = (int) Math.ceil(height * scale);
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.scale((float) scale, (float) scale);
        scrollView.draw(canvas);
        return bitmap;
    }
}
