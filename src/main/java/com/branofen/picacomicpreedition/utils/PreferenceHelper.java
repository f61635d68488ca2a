/*
 * Saves and reads a few user values in one private SharedPreferences file. These are an
 * announcement flag with the latest announcement timestamp, and the time a big advertisement was
 * last shown. Each method reopens that file by the same name, so values saved by one call are
 * visible to later loads.
 */
package com.branofen.picacomicpreedition.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Save or Load user preference
 */

public class PreferenceHelper {
    /**
     * Both keys go into one editor, so commit() writes them together and blocks until the write
     * finishes.
     */
    public static void saveAnnouncementUserDB(Context context, boolean isUse, String time) {
        SharedPreferences userPref = context.getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putBoolean("ANNOUNCEMENT_WILL_SHOW_AGAIN", isUse);
        editor.putString("LATEST_ANNOUNCEMENT_TIMESTAMP", time);
        editor.commit();
    }

    /**
     * Returns an empty string until a timestamp has been saved.
     */
    public static String loadAnnouncementUserDB(Context context) {
        SharedPreferences userPref = context.getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        return userPref.getString("LATEST_ANNOUNCEMENT_TIMESTAMP", "");
    }

    public static void saveLastShowBigAdvTimestamp(Context context, long showBigAdvTime) {
        SharedPreferences userPref = context.getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putLong("LAST_SHOW_BIG_ADV_TIMESTAMP", showBigAdvTime);
        editor.commit();
    }

    /**
     * Returns 0 when no time has been saved yet.
     */
    public static long loadLastShowBigAdvTimestamp(Context context) {
        SharedPreferences userPref = context.getSharedPreferences("PICA_PICA_COMIC_USER_DATA", Context.MODE_PRIVATE);
        return userPref.getLong("LAST_SHOW_BIG_ADV_TIMESTAMP", 0L);
    }
}
