package com.elnotec.storieswithsaad.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The logged-in flag, kept in the default SharedPreferences beside the "userID" and "token" that
 * the screens read.
 */
public class PreferenceData {

    static final String PREF_USER_LOGGED_IN_STATUS = "logged_in_status";

    public static boolean getUserLoggedInStatus(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(PREF_USER_LOGGED_IN_STATUS, false);
    }

    public static void setUserLoggedInStatus(Context ctx, boolean status) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(PREF_USER_LOGGED_IN_STATUS, status).apply();
    }

    /**
     * Logs the user out: the splash screen then opens the sign-in screen.
     */
    public static void clearLoggedInEmailAddress(Context ctx) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().remove(PREF_USER_LOGGED_IN_STATUS).apply();
    }
}
