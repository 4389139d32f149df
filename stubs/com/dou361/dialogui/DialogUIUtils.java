/*
 * A small stand-in for the unavailable com.dou361 dialog library: only what the app calls
 * (showMdLoadingHorizontal(...).show()), a plain Dialog with a horizontal indeterminate
 * progress bar and a message.
 */
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUIUtils {

    public static Loading showMdLoadingHorizontal(Context context, CharSequence message) {
        return new Loading(context, message);
    }

    public static class Loading {
        private final Context context;
        private final CharSequence message;

        Loading(Context context, CharSequence message) {
            this.context = context;
            this.message = message;
        }

        public Dialog show() {
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(true);
            layout.addView(progressBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView textView = new TextView(context);
            textView.setText(message);
            layout.addView(textView);
            Dialog dialog = new Dialog(context);
            dialog.setContentView(layout);
            dialog.show();
            return dialog;
        }
    }
}
