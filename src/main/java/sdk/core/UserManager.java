/*
 * Singleton that holds the app id from init and the current SdkUser. It mirrors the user to four
 * SdkPreferences keys so that restoreSession can rebuild the user in a new process. The property
 * and event methods only build a line, tagged with the app id and the current user id.
 */
package sdk.core;

import com.quatetia.sdk.SdkUser;

import java.util.Map;

/**
 * Holds the app id and the signed-in user, whose session is saved in SdkPreferences. No SDK server
 * is reachable here, so the reports are written to the SDK log.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    private static final String KEY_ID = "sessionUserId";
    private static final String KEY_TOKEN = "sessionToken";
    private static final String KEY_EMAIL = "sessionEmail";
    private static final String KEY_THIRD_TYPE = "sessionThirdType";

    private String appId;
    private SdkUser user;

    public static UserManager getInstance() {
        return instance;
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public SdkUser getUser() {
        return user;
    }

    /** Sets the current user and saves its session; null signs out and clears the session. */
    public void setUser(SdkUser user) {
        this.user = user;
        // All four keys are written even on sign-out, each as an empty string, and restoreSession
        // reads that as no session.
        SdkPreferences.putString(KEY_ID, user == null ? "" : user.getId());
        SdkPreferences.putString(KEY_TOKEN, user == null ? "" : user.getToken());
        SdkPreferences.putString(KEY_EMAIL, user == null ? "" : user.getEmail());
        SdkPreferences.putString(KEY_THIRD_TYPE, user == null ? "" : user.getThirdType());
    }

    public void restoreSession() {
        String id = SdkPreferences.getString(KEY_ID);
        // Only the id is checked. An empty id leaves any user already in memory unchanged, and
        // missing other fields come back as empty strings. For example, id u2 saved while token t1
        // remains from an earlier login restores user u2 with token t1.
        if (!id.isEmpty()) {
            user = new SdkUser(id, SdkPreferences.getString(KEY_TOKEN),
                    SdkPreferences.getString(KEY_EMAIL), SdkPreferences.getString(KEY_THIRD_TYPE));
        }
    }

    public void putCache(String key, String value) {
        SdkPreferences.putString(key, value);
    }

    public void setUserProperties(String userId, Map<String, Object> properties) {
        report("setUserProperties " + userId + " " + properties);
    }

    public void setUserProperty(String key, String value) {
        report("setUserProperty " + key + "=" + value);
    }

    public void reportEvent(String category, String action, int level) {
        report("reportEvent " + category + " " + action + " " + level);
    }

    public void setUserLevel(int level) {
        report("setUserLevel " + level);
    }

    private void report(String line) {
        // With no user the id part is empty, for example "[app X, user ] setUserLevel 3".
        SdkLogger.log("[app " + appId + ", user " + (user == null ? "" : user.getId()) + "] " + line);
    }
}
