/*
 * Declares two account events; LoginDialog answers both by showing dialogs.
 */
package sdk.core;

/** Account events that ServiceLocator hands to the registered account UI. */
public interface AccountEventListener {
    void onLogin();

    void onAccountChanged();
}
