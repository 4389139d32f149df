/*
 * Starts another app to reach the contact given in string resources. jumpQQ opens a chat through
 * the mqqwpa scheme with the number in qq_number. jumpEmail opens a mailto uri built from
 * contact_email.
 */
package com.ralberio.resume.settingcommon.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralberio.resume.R;

/**
 * Opens a QQ chat with the number in qq_number, or a mail to contact_email.
 */
public class JumpContactOperation {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private Context context;

    public JumpContactOperation(Context context) {
        this.context = context;
    }

    /**
     * Reports whether QQ_PACKAGE is installed; getPackageInfo throws NameNotFoundException when it
     * is not, and that exception becomes false.
     */
    public static boolean installQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void jumpQQ() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + context.getString(R.string.qq_number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when no installed app handles the scheme,
        // so callers may check installQQ first.
        context.startActivity(intent);
    }

    public void jumpEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.contact_email)));
        context.startActivity(intent);
    }
}
