/*
 * Static wrapper over a private SharedPreferences file. init must run before any get or put,
 * because the field stays null until then. A missing key reads as an empty string, and puts use
 * apply, so they return before the file is written.
 */
package sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's settings and saved state, in one SharedPreferences file. */
public class SdkPreferences {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("quatetia_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
