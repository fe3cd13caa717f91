/*
 * Module hook told about logout and about level changes.
 */
package sdk.core;

public interface LogoutHandler {
    void onLogout();

    void onLevelChanged(int level);
}
