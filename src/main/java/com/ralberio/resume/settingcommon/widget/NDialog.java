/*
 * Builds a custom AlertDialog from plain views instead of a layout file. The setters only record
 * values, and create() turns them into a title TextView and a message TextView inside a vertical
 * LinearLayout, plus one positive button. Styling of the button and the window width waits for an
 * OnShowListener, so the returned dialog still has to be shown by the caller. Button size, color
 * and centering are read when the dialog is shown, and the confirm listener is read at click time,
 * so setters for these still count after create().
 */
package com.ralberio.resume.settingcommon.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberio.resume.R;
import com.ralberio.resume.settingcommon.utils.DisplayUtil;

/**
 * A message dialog with a title, a message and one confirm button, set up by chained calls and
 * built by create().
 */
public class NDialog {

    private Context context;
    private String title;
    /**
     * Text sizes go to setTextSize(float), so they are in scaled pixels (sp).
     */
    private int titleSize = 18;
    private int titleColor = Color.BLACK;
    private boolean titleCenter = true;
    private String message;
    private int messageSize = 16;
    private int messageColor = Color.DKGRAY;
    private boolean messageCenter = false;
    private String positiveButtonText;
    /**
     * Zero means keep the theme's button color; onShow applies this value only when it is
     * non-zero.
     */
    private int positiveTextColor = 0;
    private boolean buttonCenter = false;
    private int buttonSize = 14;
    private OnConfirmListener onConfirmListener;

    public NDialog(Context context) {
        this.context = context;
    }

    public NDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NDialog setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public NDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public NDialog setTitleCenter(boolean titleCenter) {
        this.titleCenter = titleCenter;
        return this;
    }

    public NDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public NDialog setMessageSize(int messageSize) {
        this.messageSize = messageSize;
        return this;
    }

    public NDialog setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public NDialog setMessageCenter(boolean messageCenter) {
        this.messageCenter = messageCenter;
        return this;
    }

    public NDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public NDialog setPositiveTextColor(int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    public NDialog setButtonCenter(boolean buttonCenter) {
        this.buttonCenter = buttonCenter;
        return this;
    }

    public NDialog setButtonSize(int buttonSize) {
        this.buttonSize = buttonSize;
        return this;
    }

    public NDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * widthPercent is the dialog width as a percentage of the screen width. Only one (positive)
     * button is made, whatever buttonCount says.
     */
    public AlertDialog create(final int widthPercent, int buttonCount) {
        // 20 dp of padding on the left, top and right; the bottom stays 0 because the dialog's
        // button bar follows directly.
        int padding = DisplayUtil.dip2px(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(titleSize);
        titleView.setTextColor(titleColor);
        titleView.setGravity(titleCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        content.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(messageSize);
        messageView.setTextColor(messageColor);
        messageView.setGravity(messageCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // Half the padding above the message separates it from the title: with density 2, the 40
        // px padding gives 20 px here.
        messageView.setPadding(0, padding / 2, 0, 0);
        content.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Falls back to the ok string when no button text was set.
        String buttonText = positiveButtonText != null ? positiveButtonText : context.getString(R.string.ok);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The listener gets which, here AlertDialog.BUTTON_POSITIVE; the dialog
                        // dismisses itself after the click whether or not a listener is set.
                        if (onConfirmListener != null) {
                            onConfirmListener.onClick(which);
                        }
                    }
                })
                .create();
        // The button and the window exist only once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextSize(buttonSize);
                if (positiveTextColor != 0) {
                    button.setTextColor(positiveTextColor);
                }
                if (buttonCenter) {
                    // hide the spacer of the button bar, then center what is left
                    LinearLayout bar = (LinearLayout) button.getParent();
                    // Every child that is not a Button is hidden, spacer included, so the buttons
                    // left can be centered by the bar's gravity.
                    for (int i = 0; i < bar.getChildCount(); i++) {
                        View child = bar.getChildAt(i);
                        if (!(child instanceof Button)) {
                            child.setVisibility(View.GONE);
                        }
                    }
                    bar.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                // Multiplying before dividing keeps integer precision: a 1080 px wide screen with
                // widthPercent 80 gives 1080 * 80 / 100 = 864 px.
                int width = context.getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
                // Runs on every show, so the width is recomputed from the current screen width
                // each time; the height stays wrap_content.
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // Returned unshown; the caller's show() triggers the styling in onShow.
        return dialog;
    }

    public interface OnConfirmListener {
        void onClick(int which);
    }
}
