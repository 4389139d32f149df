/*
 * Stand-in for the LoadToast library (net.steamcrafted:loadtoast), which is not served here.
 * It has only the members the app calls: show() shows a plain Toast with the text, and
 * success() / error() close it.
 */
package net.steamcrafted.loadtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class LoadToast {

    private Context context;
    private String text = "";
    private int translationY = 0;
    private Toast toast;

    public LoadToast(Context context) {
        this.context = context;
    }

    public LoadToast setTranslationY(int translationY) {
        this.translationY = translationY;
        return this;
    }

    public LoadToast setText(String text) {
        this.text = text;
        return this;
    }

    public LoadToast show() {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, translationY);
        toast.show();
        return this;
    }

    public void success() {
        hide();
    }

    public void error() {
        hide();
    }

    private void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
