/*
 * Singleton that starts a Facebook sign-in activity for a result and turns the answer into exactly
 * one LoginCallback call; it also forwards events to FacebookStandIn. init stores the app id that
 * the sign-in intent is built from, so init should run before loginReal. The callback stays stored
 * after it is answered, so every later result with the login code reaches it again.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookStandIn;

/** Facebook sign-in and event logging, through the Facebook stand-in. */
public class FbSdk {

    public static final String TYPE_FB_LOGIN = "fb_login";
    /**
     * onActivityResult uses this code to pick the sign-in answer out of all the results the host
     * forwards.
     */
    public static final int REQUEST_CODE_LOGIN = 7301;

    private static final FbSdk instance = new FbSdk();

    private Application application;
    private String appId;
    private String clientToken;
    private LoginCallback loginCallback;

    public static FbSdk getInstance() {
        return instance;
    }

    public void init(Application application, String appId, String clientToken) {
        this.application = application;
        this.appId = appId;
        this.clientToken = clientToken;
        SdkLogger.log("Facebook init, app id " + appId);
    }

    public void login(Activity activity, LoginCallback callback) {
        loginCallback = callback;
        loginReal(activity);
    }

    public void loginReal(Activity activity) {
        // loginReal leaves loginCallback unchanged, so the answer goes to whichever callback login
        // stored last.
        activity.startActivityForResult(FacebookStandIn.signInIntent(appId), REQUEST_CODE_LOGIN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOGIN || loginCallback == null) {
            return;
        }
        // Only RESULT_OK with data counts as success, and RESULT_CANCELED counts as a cancel. Any
        // other code, or RESULT_OK without data, is a failure that puts the result code in the
        // message.
        if (resultCode == Activity.RESULT_OK && data != null) {
            loginCallback.onSuccess(data.getStringExtra(FacebookStandIn.EXTRA_USER_ID),
                    data.getStringExtra(FacebookStandIn.EXTRA_TOKEN));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else {
            loginCallback.onFail("Facebook sign-in failed, result " + resultCode);
        }
    }

    public void logEvent(String eventName, Bundle parameters) {
        FacebookStandIn.logEvent(eventName, parameters);
    }

    public interface LoginCallback {
        void onSuccess(String uid, String token);

        void onFail(String error);

        void onCancel();
    }
}
