/*
 * Shows a dialog asking for a rating; confirming it sends the user to the store listing of the
 * running app, and cancelling only dismisses it.
 */
package com.ralberio.resume.settingcommon.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.ralberio.resume.R;

/**
 * The rating dialog: its positive button opens this app's page in the store.
 */
public class AlertUtil {

    public static void showAlertDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.give_rating)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.give_rating, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market uri carries activity.getPackageName(), so the listing follows
                        // the package id the app runs under; startActivity throws
                        // ActivityNotFoundException when no app handles that scheme.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
