/*
 * Tracks the most recently resumed activity through lifecycle callbacks registered on the
 * application, so getContext can return an activity for UI and fall back to the application
 * otherwise. setApplication must run first, because until then both getters return null.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Keeps the application and the activity in front, for code that needs a context to show UI. */
public class AppContextHolder {

    private static Application application;
    private static Activity resumedActivity;

    public static void setApplication(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only a resume sets the activity. Pause and stop leave it in place, so an
                // activity that has gone to the background but is not destroyed is still returned.
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when the destroyed activity is the tracked one, so
                // destroying an older activity after a newer one has resumed keeps the newer one.
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return resumedActivity != null ? resumedActivity : application;
    }
}
