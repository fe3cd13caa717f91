/*
 * Login and account dialogs; LoginDialog in LoginDialogHandler implements it.
 */
package sdk.core;

public interface AccountCenter {
    void showLogin(boolean autoLogin, boolean cancelable);

    void show();
}
