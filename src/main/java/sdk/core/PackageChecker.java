/*
 * Checks the running app through its own package info; because the result comes from
 * getPackageInfo, callers must handle its checked exception.
 */
package sdk.core;

import android.app.Application;
import android.content.pm.PackageManager;

public class PackageChecker {

    /** Asks the package manager for the app's own package; throws when it is unknown there. */
    public static boolean isPackageInstalled(Application application)
            throws PackageManager.NameNotFoundException {
        return application.getPackageManager().getPackageInfo(application.getPackageName(), 0) != null;
    }
}
