/*
 * If the package lookup fails, every ready listener gets onError and no preference is written;
 * otherwise each listener gets onReady after the copy. SdkPreferences must already be initialized.
 */
package sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Copies the manifest's meta-data into SdkPreferences, then tells the modules the SDK is ready. */
public class ThirdPartyInitializer {

    public static void initialize(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            for (SdkReadyListener listener : ServiceLocator.getInstance().getReadyListeners()) {
                listener.onError();
            }
            return;
        }
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Each value goes through String.valueOf whatever its type, so an integer 5 is
                // saved as "5" and a boolean true as "true".
                SdkPreferences.putString(key, String.valueOf(metaData.get(key)));
            }
        }
        for (SdkReadyListener listener : ServiceLocator.getInstance().getReadyListeners()) {
            listener.onReady();
        }
    }
}
