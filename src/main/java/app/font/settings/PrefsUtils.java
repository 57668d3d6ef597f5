/*
 * Thin wrappers over the single private "app_center" preferences file, the same file
 * AppUtils.shouldShowAds reads. Writes use commit, which saves synchronously on the calling
 * thread, and its success result is discarded. Reads fall back to "", false or 0 unless the
 * OrDefault variants supply a default.
 */
package app.font.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {


    public static void putStringPref(Context context, String key, String value) {
        PrefsUtils.getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        PrefsUtils.getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putIntPref(Context context, String key, int value) {
        PrefsUtils.getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * A missing key and a stored default look the same here; hasPref tells them apart.
     */
    public static String getStringPref(Context context, String key) {
        return PrefsUtils.getPrefs(context).getString(key, "");
    }


    public static boolean getBooleanPref(Context context, String key) {
        return PrefsUtils.getPrefs(context).getBoolean(key, false);
    }

    public static int getIntPref(Context context, String key) {
        return PrefsUtils.getPrefs(context).getInt(key, 0);
    }

    public static boolean getBooleanPrefOrDefault(Context context, String key, boolean defaultValue) {
        return PrefsUtils.getPrefs(context).getBoolean(key, defaultValue);
    }

    public static int getIntPrefOrDefault(Context context, String key, int defaultValue) {
        return PrefsUtils.getPrefs(context).getInt(key, defaultValue);
    }

    public static boolean hasPref(Context context, String key) {
        return PrefsUtils.getPrefs(context).contains(key);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_center", Context.MODE_PRIVATE);
    }


}
