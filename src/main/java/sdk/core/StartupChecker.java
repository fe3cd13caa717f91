/*
 * Tells the main process apart from other processes by comparing names; Application.getProcessName
 * needs API level 28.
 */
package sdk.core;

import android.app.Application;

public class StartupChecker {

    /** True in the app's main process, whose name is the package name. */
    public static boolean check(Application application) {
        return application.getPackageName().equals(Application.getProcessName());
    }
}
