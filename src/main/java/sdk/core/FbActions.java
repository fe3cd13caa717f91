/*
 * Facebook operations a module registers with ServiceLocator: sign-in with a result callback,
 * routing of activity results, and event logging.
 */
package sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface FbActions {
    void login(Activity activity, LoginResultCallback callback);

    void loginReal(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void event(String eventName, Bundle parameters);
}
