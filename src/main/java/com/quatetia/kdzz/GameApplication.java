/*
 * Starts the SDK when the application process is created, passing SdkManager the application and
 * the build's application id. It logs once SdkManager reports that initialization succeeded.
 */
package com.quatetia.kdzz;

import android.app.Application;
import android.util.Log;

import com.quatetia.sdk.interf.InitializeListener;

import sdk.core.SdkManager;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.getInstance().init(this, BuildConfig.APPLICATION_ID, new InitializeListener() {
            @Override
            public void onInitializeSuccess() {
                Log.i("GameApplication", "SDK initialized");
            }
        });
    }
}
