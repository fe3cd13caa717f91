/*
 * Supplies the SDK's login UI. A single LoginDialog is both the AccountCenter and the
 * AccountEventListener, so ServiceLocator's first-of-type lookups for either interface can return
 * it. Login either reuses the user UserManager already holds or shows a one-item dialog that
 * starts a Facebook sign-in through the registered FbActions. A successful sign-in is stored in
 * UserManager and reported to the game's AccountListener, which SdkManager holds. The dialogs are
 * built on AppContextHolder's context.
 */
package com.quatetia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.quatetia.sdk.SdkUser;
import com.quatetia.sdk.interf.AccountListener;

import java.util.Map;

import sdk.core.AccountCenter;
import sdk.core.AccountEventListener;
import sdk.core.AppContextHolder;
import sdk.core.LoginResultCallback;
import sdk.core.SdkManager;
import sdk.core.ServiceLocator;
import sdk.core.UserManager;

/**
 * The static initializer registers the login dialog as the account center and the account-event
 * listener.
 */
public class LoginDialogHandler {

    static {
        // It is registered without a key, so lookups find it only when no keyed service or earlier
        // part of the same type exists.
        ServiceLocator.getInstance().register(new LoginDialog());
    }

    private static class LoginDialog implements AccountCenter, AccountEventListener {

        @Override
        public void showLogin(boolean autoLogin, boolean cancelable) {
            SdkUser user = UserManager.getInstance().getUser();
            // With autoLogin set and a user held, the game is told about the login at once and no
            // dialog appears. Without autoLogin, the dialog is shown even when a user exists.
            if (autoLogin && user != null) {
                reportLogin(user);
                return;
            }
            // The context is captured once, so the dialog and the later sign-in use the same one.
            final Context context = AppContextHolder.getContext();
            new AlertDialog.Builder(context)
                    .setTitle("Login")
                    .setCancelable(cancelable)
                    .setItems(new String[]{"Facebook"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Facebook is the only item, so which is not checked.
                            loginWithFacebook(context);
                        }
                    })
                    .show();
        }

        private void loginWithFacebook(final Context context) {
            ServiceLocator.getInstance().getFbActions().login((Activity) context, new LoginResultCallback() {
                @Override
                public void onSuccess(Map<String, String> loginInfo) {
                    // The id and token come from the id and token keys of the login map, the email
                    // is stored empty, and the third type is always facebook.
                    SdkUser user = new SdkUser(loginInfo.get("id"), loginInfo.get("token"), "", "facebook");
                    UserManager.getInstance().setUser(user);
                    reportLogin(user);
                }

                @Override
                public void onFail(String error) {
                    Toast.makeText(context, "Login failed: " + error, Toast.LENGTH_SHORT).show();
                }

                // A cancelled sign-in stores no user and does not call the game.
                @Override
                public void onCancel() {
                }
            });
        }

        private void reportLogin(SdkUser user) {
            AccountListener listener = SdkManager.getInstance().getAccountListener();
            // If the game has not set a listener, the login is not reported.
            if (listener != null) {
                listener.didLoginSuccess(user.getId(), user.getToken());
            }
        }

        @Override
        public void show() {
            SdkUser user = UserManager.getInstance().getUser();
            new AlertDialog.Builder(AppContextHolder.getContext())
                    .setTitle("Account")
                    .setMessage(user == null ? "Not logged in" : "ID: " + user.getId())
                    .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SdkManager.getInstance().logout();
                        }
                    })
                    .show();
        }

        @Override
        public void onLogin() {
            // A login event shows the dialog without auto-login and not cancelable, so it appears
            // even when a user is held.
            showLogin(false, false);
        }

        @Override
        public void onAccountChanged() {
            show();
        }
    }
}
