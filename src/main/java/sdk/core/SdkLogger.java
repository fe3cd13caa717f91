/*
 * Writes SDK messages at info level under a single log tag.
 */
package sdk.core;

import android.util.Log;

public class SdkLogger {

    public static void log(String message) {
        Log.i("GameSdkLog", message);
    }
}
