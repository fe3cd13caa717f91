/*
 * Result of FbActions.login: a map of login info on success, an error message, or a cancel.
 */
package sdk.core;

import java.util.Map;

public interface LoginResultCallback {
    void onSuccess(Map<String, String> loginInfo);

    void onFail(String error);

    void onCancel();
}
