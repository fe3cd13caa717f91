/*
 * The log line holds the package name and the app id, separated by a space.
 */
package com.yunva.im.sdk.lib;

import android.app.Application;
import android.util.Log;

/** Stand-in for the Yunva IM SDK, which can't be had here: its start-up is only logged. */
public class YvLoginInit {

    public static void initApplicationOnCreate(Application application, String appId) {
        Log.i("YvLoginInit", "initApplicationOnCreate " + application.getPackageName() + " " + appId);
    }
}
