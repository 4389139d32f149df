/*
 * Keeps a set of boolean flags in one private SharedPreferences file through static getters and
 * putters, each pair bound to its own key. init must be called before any of them, because they
 * all dereference the static sp field and throw NullPointerException while it is null.
 */
package com.ralberio.resume.settingcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String TAG = "SPUtil";
    private static final String SP_NAME = "SPUtil";
    private static final String SP_SETTINGS = "SP_SETTINGS";
    private static final String SP_MINE = "SP_MINE";
    private static final String SP_FEEDBACK = "SP_FACEBACK";
    private static final String SP_QQ_CONTACT = "SP_QQ_CONTACT";
    private static final String SP_SURVEY = "SP_SURVEY";

    /**
     * Created once by init from whichever context calls it first; later init calls keep the
     * existing instance.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        if (null == sp) {
            synchronized (SPUtil.class) {
                if (null == sp) {
                    sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    /**
     * Every getter returns false for a key that was never written.
     */
    public static boolean getSettingDot() {
        return sp.getBoolean(SP_SETTINGS, false);
    }

    public static void putSettingsDot(boolean isChecked) {
        // apply() updates the in-memory values at once and writes them to disk asynchronously, so
        // a getter called right after already sees the new value.
        sp.edit().putBoolean(SP_SETTINGS, isChecked).apply();
    }

    public static boolean getMineDot() {
        return sp.getBoolean(SP_MINE, false);
    }

    public static void putMineDot(boolean isChecked) {
        sp.edit().putBoolean(SP_MINE, isChecked).apply();
    }

    public static boolean getFeedbackDot() {
        return sp.getBoolean(SP_FEEDBACK, false);
    }

    public static void putFeedbackDot(boolean isChecked) {
        sp.edit().putBoolean(SP_FEEDBACK, isChecked).apply();
    }

    public static boolean getQqContactDot() {
        return sp.getBoolean(SP_QQ_CONTACT, false);
    }

    public static void putQqContactDot(boolean isChecked) {
        sp.edit().putBoolean(SP_QQ_CONTACT, isChecked).apply();
    }

    public static void putSurveyDot(boolean isChecked) {
        sp.edit().putBoolean(SP_SURVEY, isChecked).apply();
    }

    public static boolean getSurveyDot() {
        return sp.getBoolean(SP_SURVEY, false);
    }
}
