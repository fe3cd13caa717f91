/*
 * Wires login and event actions into the ServiceLocator under FbSdk.TYPE_FB_LOGIN, and each one
 * delegates to the FbSdk singleton. When the class loads, it initializes FbSdk with an id and
 * client token from SdkPreferences and registers the actions straight away. A ready listener
 * repeats both steps when the SDK reports it is ready. Login results come from FbSdk as a uid and
 * token and are turned into a string map for the caller's LoginResultCallback.
 */
package com.quatetia.fb_login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import sdk.core.AppContextHolder;
import sdk.core.FbActions;
import sdk.core.FbSdk;
import sdk.core.LoginResultCallback;
import sdk.core.SdkPreferences;
import sdk.core.SdkReadyListener;
import sdk.core.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class FbLoginHandler {
    static {
        // onReady repeats the same two steps that also run immediately below, so initialization
        // and registration can each happen twice; onError takes no action.
        ServiceLocator.getInstance().register(new SdkReadyListener() {
            @Override
            public void onReady() {
                FbLoginHandler.init(AppContextHolder.getApplication());
                FbLoginHandler.initCallback();
            }

            @Override
            public void onError() {

            }
        });
        // Runs at class-load time without waiting for the ready signal, using whatever Application
        // AppContextHolder holds at that moment.
        FbLoginHandler.init(AppContextHolder.getApplication());
        FbLoginHandler.initCallback();
    }

    private static void initCallback() {
        // Each registered action is a thin forward to the private static method of the same name
        // in this class.
        ServiceLocator.getInstance().register(FbSdk.TYPE_FB_LOGIN, new FbActions() {
            @Override
            public void login(Activity activity, LoginResultCallback callback) {
                FbLoginHandler.login(activity, callback);
            }

            @Override
            public void loginReal(Activity activity) {
                FbLoginHandler.loginReal(activity);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                FbLoginHandler.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void event(String eventName, Bundle parameters) {
                FbLoginHandler.event(eventName, parameters);
            }
        });
    }

    private static void init(Application application) {
        // Both values are read from the SdkPreferences keys FBid and FBclientToken on every call,
        // so each init uses the current stored values.
        FbSdk.getInstance().init(application, SdkPreferences.getString("FBid"), SdkPreferences.getString("FBclientToken"));
    }

    private static void login(Activity activity, LoginResultCallback callback) {
        FbSdk.getInstance().login(activity, new FbSdk.LoginCallback() {
            @Override
            public void onSuccess(String uid, String token) {
                // Success is reported as a two-entry map, with the token under "token" and the uid
                // under "id"; fail and cancel pass straight through unchanged.
                Map<String, String> loginInfoMap = new HashMap<>();
                loginInfoMap.put("token", token);
                loginInfoMap.put("id", uid);
                callback.onSuccess(loginInfoMap);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    private static void loginReal(Activity activity) {
        FbSdk.getInstance().loginReal(activity);
    }

    private static void onActivityResult(int requestCode, int resultCode, Intent data) {
        FbSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private static void event(String eventName, Bundle parameters) {
        FbSdk.getInstance().logEvent(eventName, parameters);
    }
}
